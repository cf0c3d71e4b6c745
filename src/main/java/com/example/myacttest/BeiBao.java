package com.example.myacttest;

import zhuangbei.WuQi;
import zhuangbei.XieZi;
import zhuangbei.Yifu;

/**
 * The bag: slots of weapons, clothes and shoes.
 */
public class BeiBao {
	WuQi wuqiBao[] = new WuQi[10];
	Yifu yifuBao[] = new Yifu[10];
	XieZi xieziBao[] = new XieZi[10];
}
