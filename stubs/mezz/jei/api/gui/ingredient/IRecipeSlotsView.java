// Stand-in for JEI's IRecipeSlotsView (plain working version for this project's build and tests).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
