// Stand-in for starting the game client with this mod: boots Mixin, loads the mod, prints what got registered.
package host;

public final class Example {
    public static void main(String[] args) {
        Boot.boot(); // before any target class loads; Host (which references them) is only touched after
        Host.start();
        Host.report().forEach(System.out::println);
    }
}
