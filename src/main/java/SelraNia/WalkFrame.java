package SelraNia;

/** The statement and clause a walker was in before it entered a nested statement. */
public class WalkFrame {
	/**
	 * The fields are final, so a frame never changes once it is made.
	 */
	public final SqlStatement entry;
	public final SqlClause owner;

	public WalkFrame(SqlStatement entry, SqlClause owner) {
		this.entry = entry;
		this.owner = owner;
	}
}
