package Teste;

// Told which row of a list was picked (ItemListAdapter).
public interface SelectionListener {
    void onItemSelected(int position);
}
