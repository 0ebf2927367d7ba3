/*
 * View contract for editing a standing order: bind, select, message, read back and save.
 */
package nl.talvenix.app.accounts;

public interface StandingOrderEditor extends AccountListener {

    void showMessage(String msg);

    void bindOrder(StandingOrder order);

    void setSelected(int index, boolean enabled);

    StandingOrder getOrder();

    void save();
}
