package com.torberio.actable.ui.appmenu;

/**
 * Interface to be implemented by Activities hosting a AppMenuView
 * Provides the contract by which these Activities will handle the
 * Menu items selection
 */
public interface AppMenuInterface
{

    /**
     * Process the selected menu item
     */
    public boolean menuProcess(int selectedId);
}
