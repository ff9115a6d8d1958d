package ca.sybera.android.offlinegps;

import android.content.DialogInterface;

/**
 * Records which element of a multipleChoice list was clicked.
 *
 */
public class SimpleOnClickListener implements DialogInterface.OnClickListener {

    /**
     * -1 means no item has been clicked yet.
     */
    private int selectedItem = -1;
    
    /** 
     * Record the item selected.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
      // Each click overwrites the previous one, so only the last choice is kept.
      selectedItem = which;
    }
    
    /**
     * @return the choice the user clicked.
     */
    public int getSelectedItem() {
      return this.selectedItem;
    }

}
