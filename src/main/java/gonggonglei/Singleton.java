package gonggonglei;

import bean.Data;

/**
 * Holds the signed-in person for the whole app; null while nobody is signed in.
 */
public class Singleton {
    private static final Singleton instance = new Singleton();
    private static Data person;

    private Singleton() {
    }

    public static Singleton getInstance() {
        return instance;
    }

    public static Data getPerson() {
        return person;
    }

    public void setPerson(Data p) {
        person = p;
    }
}
