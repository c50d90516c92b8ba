/*
 * Declares Login, Logout and finalize methods, each with an empty body.
 */
package Core;

public class LoginUser {

    public void finalize() throws Throwable {

    }

    public void Login() {
    }

    public void Logout() {
    }

}
