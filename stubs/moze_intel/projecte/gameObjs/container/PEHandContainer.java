// Stand-in for ProjectE's PEHandContainer (plain working version for this project's build and tests).
package moze_intel.projecte.gameObjs.container;

public class PEHandContainer extends PEContainer {
    public PEHandContainer(int id) {
        super(null, id);
    }
}
