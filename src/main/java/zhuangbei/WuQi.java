package zhuangbei;

/**
 * An item of equipment in the bag: its level and grade.
 */
public class WuQi {
	public int level;
	public int grade;

	public WuQi(int level, int grade) {
		this.level = level;
		this.grade = grade;
	}
}
