/*
 * Simple value object for one text item: the name, body, enabled flag and URL link are maps keyed
 * by language code, alongside a single id, author, position and display date. Only toString and
 * date give any behaviour beyond plain getters and setters.
 */
package Modules.Text;

import java.util.HashMap;

public class Text {
	private int author;
	private HashMap body;
	private HashMap enabled;
	private int id;
	private HashMap name;
	private int position;
	private HashMap urlLink;
        /**
         * Starts as an empty string, so getDate never returns null unless setDate(null) is called.
         */
        private String date="";

	public Text(){

	}

	public void finalize() throws Throwable {

	}

	public HashMap getbody(){
		return this.body;
	}

	public HashMap getenabled(){
		return this.enabled;
	}

	public int getid(){
		return this.id;
	}

	public HashMap getname(){
		return this.name;
	}

	public int getposition(){
		return this.position;
	}

	public HashMap geturlLink(){
		return this.urlLink;
	}

	public void setbody(HashMap newVal){
		this.body = newVal;
	}

	public void setenabled(HashMap newVal){
		this.enabled = newVal;
	}

	public void setid(int newVal){
		this.id = newVal;
	}

	public void setname(HashMap newVal){
		this.name = newVal;
	}

	public void setposition(int newVal){
		this.position = newVal;
	}

	public void seturlLink(HashMap newVal){
		this.urlLink = newVal;
	}

    /*
     * Conversion to string
     * pre: none
     * post:returns the name
     */
	public String toString(){
            // Uses the "CZ" entry of the name map; until setname has been called the map is null
            // and this throws NullPointerException.
            return this.name.get("CZ").toString();
        }
        public String getDate(){
            return this.date;
        }
        public void setDate(String date){
            this.date=date;
        }

}//end Text
