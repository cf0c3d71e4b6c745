package zhuangbei;

/**
 * An item of equipment in the bag: its level and grade.
 */
public class XieZi {
	public int level;
	public int grade;

	public XieZi(int level, int grade) {
		this.level = level;
		this.grade = grade;
	}
}
