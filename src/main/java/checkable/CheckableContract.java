package checkable;

/**
 * The contract between the security and debug option lists and the toggles they show.
 */
public interface CheckableContract {

    /**
     * A toggle whose state is kept elsewhere.
     */
    interface Checkable {
        boolean isEnabled();

        boolean isChecked();

        void onCheckedChanged(boolean checked, boolean fromUser);
    }

    /**
     * Receives the clicks of an option list.
     */
    interface SecurityOptionsListener {
        /**
         * @return whether the option's switch may flip at once
         */
        boolean onOptionSelected(int optionId);

        void onItemChanged(int itemId);
    }
}
