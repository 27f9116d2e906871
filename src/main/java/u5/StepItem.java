/*
 * Holds one reward row's coin amount, title, reached flag and icon resource, which
 * StepRewardAdapter reads when binding.
 */
package u5;

/**
 * One reward of the step-rewards tab.
 */
public class StepItem {
    public int coins;
    public String title;
    public boolean reached;
    public int iconRes;

    public StepItem(int coins, String title, boolean reached, int iconRes) {
        this.coins = coins;
        this.title = title;
        this.reached = reached;
        this.iconRes = iconRes;
    }
}
