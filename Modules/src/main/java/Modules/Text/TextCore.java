/*
 * Database access for texts, stored as one rs_text row per text and one rs_text_atr row per text
 * and language. The set of languages comes from GetLang, which returns the enabled rows of
 * rs_language, and that set drives how many attribute rows are written, updated or read. SaveText
 * creates a text and its language rows, EditText updates them, getText reads them back, and
 * GetListOfText lists only the Czech versions.
 */
package Modules.Text;

import Database.Database_2;

import Interfaces.IModule;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JPanel;

public class TextCore implements IModule{
    private Database_2 db;
	public TextCore(Database_2 db){
            this.db=db;
	}

	public void finalize() throws Throwable {

	}

	public void DeleteText(int id) throws SQLException{
            db.Execute("DELETE FROM rs_text WHERE id_text="+id);
	}

	public Vector<Text> GetListOfText() throws SQLException{
    		Vector <Text> items=new Vector();
                // Returns one row per text that has a CZ attribute row. The date is assembled as
                // day.month.year from date_part, with no zero padding.
                ResultSet result=db.GetReader("SELECT rs_text.id_text,author,name,body,(date_part('day',date)||'.'||date_part('month',date)||'.'||date_part('year',date))AS date FROM rs_text LEFT JOIN rs_text_atr ON rs_text.id_text=rs_text_atr.id_text WHERE language='CZ'");
                while(result.next()){
                    Text text=new Text();
                    text.setid(Integer.parseInt(result.getString(1)));
                    HashMap names=new HashMap();
                    names.put("CZ",result.getString(3));
                    text.setname(names);
                    HashMap body=new HashMap();
                    body.put("CZ",result.getString(4));
                    text.setbody(body);
                    text.setDate(result.getString(5));
            	    items.add(text);
                }
		return items;
	}

	public void SaveText(Text text) throws SQLException{
            // The languages are read before any insert, so exactly one attribute row is written
            // for each language enabled at that moment.
            ResultSet result=GetLang();
            Vector<String> lang=new Vector();
            while(result.next())lang.add(result.getString(2));
            //vlozeni novy polozek
            db.Execute("INSERT INTO rs_text (date)values(now())");
            //ziskame id noveho textu
            result=db.GetReader("SELECT currval('rs_text_seq')AS id");
            result.next();
            int id=Integer.parseInt(result.getString(1));
            //ulozeni jednotlivych jazyku (atributu)
            for(String item:lang){
                // Each value goes through quote, so apostrophes and backslashes in the text cannot
                // end the literal early.
                db.Execute("INSERT INTO rs_text_atr (name,id_text,language,enabled,body,url_link)values("+quote(text.getname().get(item))+","+id+","+quote(item)+","+quote(text.getenabled().get(item))+","+quote(text.getbody().get(item))+","+quote(text.geturlLink().get(item))+")");
            }
	}

	public void EditText(Text text) throws SQLException{
            //zjistime povolene jazyky
            ResultSet result=GetLang();
            Vector<String> lang=new Vector();
            while(result.next())lang.add(result.getString(2));
            for(String item:lang){
                // Uses the parameterized Execute overload, so the values are bound rather than
                // pasted into the SQL. A language without an existing row for this text is not
                // updated.
                db.Execute("UPDATE rs_text_atr SET name=?,body=?,enabled=?,url_link=? WHERE language=? AND id_text=?",text.getname().get(item),text.getbody().get(item),text.getenabled().get(item),text.geturlLink().get(item),item,text.getid());
            }
	}

	// Writes the value as an escape string literal, with backslashes and single quotes doubled
	private static String quote(Object value){
            // For example, O'Brien becomes E'O''Brien' and a\b becomes E'a\\b'.
            return "E'"+String.valueOf(value).replace("\\","\\\\").replace("'","''")+"'";
	}

	public Text getText(int id) throws SQLException{
    		Text text=new Text();
                ResultSet result=GetLang();
                Vector<String> lang=new Vector();
                while(result.next())lang.add(result.getString(2));
                HashMap name=new HashMap();
                HashMap body=new HashMap();
                HashMap enabled=new HashMap();
                for(String item:lang){
                    // Runs one query per enabled language. A language with no attribute row leaves
                    // no key in the maps.
                    result=db.GetReader("SELECT name,body,enabled FROM rs_text LEFT JOIN rs_text_atr ON rs_text.id_text=rs_text_atr.id_text WHERE rs_text.id_text="+id+" AND language="+quote(item));
                    while(result.next()){
                        name.put(item,result.getString(1));
                        body.put(item,result.getString(2));
                        enabled.put(item,result.getString(3));
                    }
                }
                text.setid(id);
                text.setname(name);
                text.setbody(body);
                text.setenabled(enabled);
                return text;
	}//end getText
        public JMenu GetMenu() {
            return null;
        }

	public JPanel Start(){
            throw new UnsupportedOperationException("Not supported yet.");
	}

	public ResultSet GetLang() throws SQLException{
            return db.GetReader("SELECT id_lang,name FROM rs_language WHERE enabled='1'");
        }
}//end TextCore
