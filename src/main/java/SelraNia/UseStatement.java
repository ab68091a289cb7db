package SelraNia;

public class UseStatement extends wtb {

	private String m_databaseName;

	public UseStatement(eub input, fnb configuration) throws Exception
	{
		super(configuration);

		// USE
		input.b("USE");
		
		kpc.a(this, input);

		// database name
		m_databaseName = input.c().b;

		// Fails if input is left over or no name was read.
		if (!input.a() || m_databaseName == null) {
			throw input.a(uyc.a("Syntax error near [{0}]", Integer.valueOf(input.e())));
		}
	}

	private UseStatement(fnb configuration) {
		super(configuration);
	}

	@Override
	public void a(yob parameters) throws Exception {
	}

	public String getDatabaseName() {
		return m_databaseName;
	}

	@Override
	public Object clone() {
		// Builds an empty instance, then copies every field through a(wtb).
		UseStatement query = new UseStatement(null);
		query.a(this);
		return query;
	}

	@Override
	protected void a(wtb obj) {
		super.a(obj);
		m_databaseName = ((UseStatement)obj).m_databaseName;
	}
}
