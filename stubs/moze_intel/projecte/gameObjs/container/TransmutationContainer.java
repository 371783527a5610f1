// Stand-in for ProjectE's TransmutationContainer (plain working version for this project's build and tests).
package moze_intel.projecte.gameObjs.container;

public class TransmutationContainer extends PEContainer {
    public TransmutationContainer(int id) {
        super(null, id);
    }
}
