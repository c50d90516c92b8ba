/*
 * Holds one shop order (note, state, history entries, customer, cart, shipping, prices and an
 * idDodaci value) and stores it in rs_eshop_orders through a Database_2 connection. SaveOrder
 * inserts a new order row and UpdateOrder rewrites an existing one. Each turns autocommit off,
 * writes the order row, then the cart, then every history entry, and commits. On failure they roll
 * back, restore autocommit and return false. LoadOrder rebuilds an Order from one row plus its
 * history rows. Only the Order(Database_2) constructor sets the database field, so saving or
 * updating needs an order built that way with a cart set.
 */
package Eshop;

import Database.Database_2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Order
 {

    public int getIdDodaci() {
        return idDodaci;
    }

    public void setIdDodaci(int idDodaci) {
        this.idDodaci = idDodaci;
    }
    private long orderNumber;
	private String note;
    private Vector<OrderHistory> orderHistory = new Vector<OrderHistory>();
	private Customer customer = new Customer();
	private Cart cart;
	private OrderState aktualState;
    private int idDodaci = 0;
	
    public enum OrderState {
        Nevyřízena,
        Vyřízena,
        Storno,
    }
	private Database_2 database;
	private Shipping shipping;
	private Double price;
	private Double priceVAT;

    public Order() {
        this.cart = new Cart();
    }

	public String getNote() {
		return note;
	}

	public void setNote(String newVal) {
		note = newVal;
	}

	public long getOrderNumber() {
		return orderNumber;
	}

    /**
     * Computes the next id as the highest id_order plus one. For example, a maximum of 41 gives
     * 42. On an empty table max() is SQL NULL, getLong returns 0, and the result is 1.
     */
    public static long getNextID(Database_2 db) throws SQLException
    {
        ResultSet r = db.GetReader("SELECT max(id_order) FROM rs_eshop_orders");
        r.next();
        return r.getLong(1) + 1;
    }

    /**
     * Also updates aktualState, so the current state follows the last entry added through this
     * method.
     */
    public void addOrderHistory(Date date, OrderState state)
    {
        this.setAktualState(state);
        this.orderHistory.add(new OrderHistory(date, state));
    }

	public void setOrderNumber(long newVal) {
		orderNumber = newVal;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double newVal) {
		price = newVal;
	}

	public Double getPriceVAT() {
		return priceVAT;
	}

	public void setPriceVAT(Double newVal) {
		priceVAT = newVal;
	}

	public OrderState getAktualState() {
		return aktualState;
	}

	public void setAktualState(OrderState newVal) {
		aktualState = newVal;
	}

    /**
     * Unlike the no-arg constructor, this one leaves cart null, so a cart must be set before
     * SaveOrder or UpdateOrder runs.
     */
    public Order(Database_2 db) {
        this.database = db;
    }

	public Vector<OrderHistory> getOrderHistory() {
		return orderHistory;
	}

	public void setOrderHistory(Vector<OrderHistory> newVal) {
		orderHistory = newVal;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer newVal) {
		customer = newVal;
	}

	public Shipping getShipping() {
        return shipping;
    }

	public void setShipping(Shipping newVal) {
		shipping = newVal;
	}

	public Cart getCart() {
		return cart;
	}

	public void setCart(Cart newVal) {
		cart = newVal;
	}

	
	/** @return false když se objednávku nepodařilo uložit */
	public boolean SaveOrder()
	{
		try
		{
                String query;
                // With autocommit off, the order row, cart and history rows are committed together
                // or rolled back together.
                database.getConnection().setAutoCommit(false);
                
                // the free-text note is bound as a parameter
                query = "INSERT INTO rs_eshop_orders(note,state,id_cart,id_customer,price,pricevat,date,id_shipping,id_dodaci) VALUES(?,'"+this.getAktualState().toString()+"','"+this.cart.getCartNumber()+"','"+this.customer.getIdCustomer()+"','"+this.price+"','"+this.priceVAT+"','now()','"+this.shipping.getIdSetting()+"','"+this.idDodaci+"')";
                // Only the note placeholder is bound here; state, ids and prices are already part
                // of the query text built above.
                PreparedStatement ps = this.database.getConnection().prepareStatement(query);
                ps.setString(1, this.note);
                ps.executeUpdate();
                ps.close();
                // The cart is written after the order row, within the same transaction.
                this.cart.SaveCart(this.database);

                // currval gives the id this connection's INSERT just drew from the sequence, so it
                // must run after the INSERT and on the same connection.
                query = "SELECT currval('rs_eshop_orders_id_order_seq')";
                ResultSet r = this.database.GetReader(query);
                r.next();
                int idOrder = r.getInt(1);
                // Each in-memory history entry is inserted under the new order id.
                for(OrderHistory h: this.orderHistory)
                {
                    h.SaveHistory(this.database, idOrder);
                }

                this.database.getConnection().commit();
                // Autocommit is restored so later users of the shared connection are not left
                // inside an open transaction.
                this.database.getConnection().setAutoCommit(true);
                return true;
        }
		catch(SQLException ex)
		{
			try
			{
                // Discards the order row, cart and any history rows written before the failure.
                this.database.getConnection().rollback();
                this.database.getConnection().setAutoCommit(true);
            }
			catch(SQLException ex1)
			{
				Logger.getLogger(Order.class.getName()).log(Level.SEVERE, null, ex1);
			}
			Logger.getLogger(Order.class.getName()).log(Level.SEVERE, null, ex);
			return false;
		}
	}

	/** @return false když se objednávku nepodařilo uložit */
	public boolean UpdateOrder(int idOrder)
	{
		try
		{
			String query;
			database.getConnection().setAutoCommit(false);
			
			// the free-text note is bound as a parameter
			query = "UPDATE rs_eshop_orders SET note=?,state='"+this.getAktualState().toString()+"',price='"+this.getPrice()+"',"+
                    "pricevat='"+this.getPriceVAT()+"',id_shipping='"+this.shipping.getIdSetting()+"',id_dodaci="+this.idDodaci+" WHERE id_order="+idOrder;
                    
			PreparedStatement ps = this.database.getConnection().prepareStatement(query);
			ps.setString(1, this.getNote());
			ps.executeUpdate();
			ps.close();
			
			// The cart is updated in place rather than inserted again.
			cart.UpdateCart(this.database);

			// History is replaced wholesale: existing rows are deleted, then the in-memory list is
			// reinserted, so entries removed from the vector are also removed from the table.
			this.database.Execute("DELETE FROM rs_eshop_order_history WHERE id_order="+idOrder);
			for(OrderHistory h: this.orderHistory)
            {
            	h.SaveHistory(this.database, idOrder);
            }
			
			this.database.getConnection().commit();
			this.database.getConnection().setAutoCommit(true);
			return true;
		}
		catch(Exception ex)
		{
			// Catches any Exception, unlike SaveOrder, so an unchecked error raised during the
			// update also rolls back.
			try
			{
				this.database.getConnection().rollback();
				this.database.getConnection().setAutoCommit(true);
				
			}
			catch(SQLException ex1)
			{
				Logger.getLogger(Order.class.getName()).log(Level.SEVERE, null, ex1);
			}
			Logger.getLogger(Order.class.getName()).log(Level.SEVERE, null, ex);
			return false;
		}
	}

	public static Order LoadOrder(Database_2 database, int idOrder)
	{
		// Built with the database constructor so the returned order can later be saved or updated.
		Order o = new Order(database);
		
		try
		{
			database.getConnection().setAutoCommit(false);
			
			String query = "SELECT id_cart,id_customer,note,price,pricevat,state,date,id_shipping,id_dodaci FROM rs_eshop_orders WHERE id_order="+idOrder;
			
            Statement st = database.getConnection().createStatement();
			st.execute(query);
			ResultSet r = st.getResultSet();
			// If no row matches idOrder, the loop body never runs and the order comes back with a
			// null cart, note, prices and state and an empty history.
			while(r.next())
			{
				o.setCart(Cart.LoadCart(database, r.getLong(1)));
				o.setNote(r.getString(3));
				Customer c = new Customer();
				c.LoadCustomer(database, r.getInt(2));
				o.setCustomer(c);
				o.setPrice(r.getDouble(4));
				o.setPriceVAT(r.getDouble(5));
				// valueOf throws IllegalArgumentException for a stored state text that is not an
				// enum constant, and only SQLException is caught here.
				o.setAktualState(OrderState.valueOf(r.getString(6)));
                                o.setShipping(Shipping.LoadShipping(database, r.getInt(8)));
                                o.setIdDodaci(r.getInt(9));
                                
				// History is read by the same idOrder, replacing the empty vector created with the
				// object.
				o.orderHistory = OrderHistory.LoadHistory(database, idOrder);
			}
			st.close();

			database.getConnection().commit();
			database.getConnection().setAutoCommit(true);
		}
		catch(SQLException se)
		{
			try
			{
				database.getConnection().rollback();
				database.getConnection().setAutoCommit(true);
                
				Logger.getLogger(Order.class.getName()).log(Level.SEVERE, null, se);
			}
			catch(SQLException ex)
			{
				Logger.getLogger(Order.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		
		// Returned after both success and an SQLException; after an error it may be only partly
		// filled.
		return o;
	}

	@Override
	public void finalize() throws Throwable
	{
	}

}
