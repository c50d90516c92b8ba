/*
 * Records one dated state change of an order. SaveHistory inserts it under a given order id using
 * bound parameters. LoadHistory reads all rows for an order back into a Vector. Order calls
 * SaveHistory inside its save and update transactions and calls LoadHistory when loading.
 */
package Eshop;

import Database.Database_2;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrderHistory
 {

	private Date date;
	private Order.OrderState status;

    public OrderHistory() {
    }

	public OrderHistory(Date _date, Order.OrderState state)
	{
		this.date = _date;
		this.status = state;
	}

	public Date getDate() {
		return date;
	}

	public Order.OrderState getStatus() {
		return status;
	}

	public void setDate(Date newVal) {
		this.date = newVal;
	}

	public void setStatus(Order.OrderState newVal) {
		this.status = newVal;
	}
	
	public void SaveHistory(Database_2 database, int idOrder) throws SQLException
	{
		String query;
		query = "INSERT INTO rs_eshop_order_history(id_order,date,state) VALUES(?,?,?)";
		// Converting to Timestamp keeps the time of day, not just the date. A null date or status
		// throws NullPointerException.
		database.Execute(query, idOrder, new java.sql.Timestamp(this.date.getTime()), status.toString());
	}

	public static Vector<OrderHistory> LoadHistory(Database_2 database, int idOrder)
	{
		Vector<OrderHistory> v = new Vector<OrderHistory>();
		
		try
		{
			Statement st = database.getConnection().createStatement();
			String query = "SELECT state,date FROM rs_eshop_order_history WHERE id_order="+idOrder;
			ResultSet set = st.executeQuery(query);
			// Rows come back in whatever order the query returns, since there is no ORDER BY.
			while(set.next())
			{
				v.add(new OrderHistory(set.getTimestamp(2),Order.OrderState.valueOf(set.getString(1))));
			}
			st.close();
		}
		catch(SQLException se)
		{
			// On error, the exception is logged and the entries gathered so far are returned,
			// possibly none.
			Logger.getLogger(OrderHistory.class.getName()).log(Level.SEVERE, null, se);
		}
		
		return v;
	}

}
