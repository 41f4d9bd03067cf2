// Stand-in for the store's billing service: purchases answer unpaid unless a test sets them paid.
package billing;

public class Store {
    private static boolean paid;

    public static void setPaidForTest(boolean paid) {
        Store.paid = paid;
    }
    public static boolean purchase(String productId) {
        return paid;
    }
}
