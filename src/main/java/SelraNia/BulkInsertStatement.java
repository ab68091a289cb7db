package SelraNia;

import java.sql.PreparedStatement;
import java.util.Vector;

/**
 * Insert statement that collects rows for a bulk copy handler when one exists and otherwise uses
 * ordinary batched inserts.
 */
class BulkInsertStatement extends pvd 
{
	private Vector<Vector> pendingRows;
	

	public BulkInsertStatement(fvd conn, job con, int queryTimeout)
	{
		super(conn, con, queryTimeout);
	}

	/**
	 * Execute a insert query by creating a high speed insert statement.
	 */
	@Override
	public mwb a(tob select, ztb table, vmb[] columns, Integer[] remoteCols, wwd options) throws Exception
	{
		mwb result = null;

		// get base query information
		PreparedStatement ps = null;
		try
		{
			// Everything runs while locked on the connection object, so inserts on the same
			// connection run one at a time.
			synchronized(a.K())
			{
				ps = b(table, columns, remoteCols, options);

				wwd optionsNew = options.a();
				
				// Negative g values are clamped to 0 on the copied options only.
				if (optionsNew.g < 0)
					optionsNew.g = 0;

				// create bulk copy handler for sql insert
				f = a.a(options.h, options.f);
				if (f != null)
				{
					f.a(table);
					f.a(bvd.a(columns, remoteCols));
					if (b != null)
						b.a(5, pff.x.b(a.H()).d("[Insert Mode]"), 
								"Use the BulkCopy mode to insert data to table {0}", f.b());
				}
		
				// The auto-commit state is saved first so the finally block can always restore it.
				boolean originalAutoCommit = a.e();
	
				try
				{
					bvd.a(a, false, options.o, b);
	
					try
					{
						// initiate data store
						a.b(table, options);
						result = a(ps, select, columns, remoteCols, optionsNew);
					}
					finally
					{
						// The data store is always closed, even when the insert fails.
						a.a(table, options);
					}
				
					bvd.b(a, false, options.o, b);
				}
				catch(Exception ex)
				{
					// rollback transaction if necessary
					bvd.a(a, true, options.o, b, ex);
	
					throw ex;
				}
				finally
				{
					bvd.a(a, originalAutoCommit);
				}
			}
		}
		finally
		{
			if (ps != null)
				ps.close();
		}
			
		if (result == null)
			result = new mwb();

		return result;
	}

	/**
	 * Build the base SQL insert.
	 */
	@Override
	protected String a(ztb table, vmb[] columns, Integer[] remoteCols, wwd options) throws Exception
	{
		// build query
		crb cvl = new crb();
		for (int i = 0; i < columns.length; i++)
		{
			// skip columns without a remote position
			if (remoteCols[i].intValue() != -1)
				cvl.add(new gsb(columns[remoteCols[i].intValue()].g(), 
							new nub("@p" + (i+1))));
		}

		isb insert = new isb(null);
		insert.b(table);
		insert.c(cvl);

		return a.a(insert);
	}

	/**
	 * Runs the pending batch and returns the number of inserted rows.
	 */
	@Override
	protected mwb a(PreparedStatement pInserter) throws Exception
	{
		// call inner method if no bulk copy handler is available
		if (f == null)
			return super.a(pInserter);

		mwb result = new mwb();

		if (pendingRows != null && pendingRows.size() > 0)
		{
			// create the SELECT statement to be passed to the target data store
			tob select = new fpd(
				(gfc)a.h, null).a(f.a(), pendingRows).b();

			// set the insert class for the next step
			mwd nextInsertInstance = new mwd(select, a.z());

			f.a(nextInsertInstance);
			
			// Reports the number of pending rows, then clears them so a batch is never sent twice.
			result.a = pendingRows.size();
			
			// clear pending rows
			pendingRows.clear();
		}
		
		return result;
	}

	/**
	 * Adds the current row to the executing batch.
	 */
	@Override
	protected void a(PreparedStatement pInserter, Object[] rowVals, int[] sqlParams) throws Exception
	{
		// call inner method if no bulk copy handler is available
		if (f == null)
			super.a(pInserter, rowVals, sqlParams);
		else
		{
			if (pendingRows == null)
				pendingRows = new Vector<Vector>();

			// add pending row
			Vector row = new Vector();
			// Each row is copied so later changes to rowVals don't touch the batch.
			for (int i = 0; i < rowVals.length; i++)
				row.add(rowVals[i]);

			pendingRows.add(row);
		}
	}


}
