package zhuangbei;

/**
 * An item of equipment in the bag: its level and grade.
 */
public class Yifu {
	public int level;
	public int grade;

	public Yifu(int level, int grade) {
		this.level = level;
		this.grade = grade;
	}
}
