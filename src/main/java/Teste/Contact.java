package Teste;

/** A messenger contact: name and phone number. */
public final class Contact {
    public String name;
    public String number;
    public boolean favorite;

    public Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }

    /** A number as shown when it has no contact: digits with a dash before the last four. */
    public static String formatNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.trim();
        if (digits.length() <= 4) {
            return digits;
        }
        int split = digits.length() - 4;
        return digits.substring(0, split) + '-' + digits.substring(split);
    }
}
