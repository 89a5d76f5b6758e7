/*
 * Task holding an InternalOperationResult and two raw Lists. Run casts its argument to
 * ScreenListener and calls onDataListsUpdated with the operation, then firstList, then secondList.
 */
package app.provider;

import app.di4.InternalOperationResult;
import app.selfcare.ScreenListener;
import component.BaseRegistry;

import java.util.List;

public final class ShowTwoListsAction implements BaseRegistry.Task {

    public final InternalOperationResult operation;

    public final List firstList;

    public final List secondList;

    /**
     * Lists are stored by reference in argument order; swapping them here would swap them at the
     * listener.
     */
    public ShowTwoListsAction(InternalOperationResult internalOperationResult, List list, List list2) {
        this.operation = internalOperationResult;
        this.firstList = list;
        this.secondList = list2;
    }

    @Override // component.BaseRegistry.Task
    public final void run(Object obj) {
        ((ScreenListener) obj).onDataListsUpdated(this.operation, this.firstList, this.secondList);
    }
}
