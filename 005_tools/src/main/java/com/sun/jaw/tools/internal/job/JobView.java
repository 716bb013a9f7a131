package com.sun.jaw.tools.internal.job;

/**
 * The View portion of the JobPanel MVC.
 */
public interface JobView {
    // -----------------------------------------------------
    // PUBLIC METHODS
    // -----------------------------------------------------
    /**
     * Clear and update the components in JobPanel.
     */
    public void updateAll(String status);

    /**
     * Update the components in JobPanel after creating new job.
     */
    public void updateAfterCreate(int jIndex);

    /**
     * Update the components in JobPanel after deleting a job.
     */
    public void updateAfterDelete(int dIndex);

    /**
     * Return the number of object selected.
     */
    public int getSelectedObjectCount();

    /**
     * Returns the indexes of the currently selected items.
     * The indexes in the array are sorted in ascending order.
     */
    public int[] getSelectedIndexes();

    /**
     * Deselect all items.
     */
    public void unselectAll();

    /**
     * Select item at index.
     */
    public void select(int index);

    /**
     * Update the view.
     */
    public void invalidate();
}
