package cn.com.landania.mbank.example.slidingmenu;

/**
 * Type of the grid's drag callback; it declares no methods.
 */
public interface DragGridListener {
}
