/*
 * Stand-in for me.kareluo.ui.OptionMenu of the kareluo PopMenu library: one entry of a popup
 * menu, shown by its title.
 */
package me.kareluo.ui;

public class OptionMenu {

    private final String title;

    public OptionMenu(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
