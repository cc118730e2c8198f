/*
 * Immutable holder of three strings, each set once in the constructor.
 */
package unnamed;

public class StringTriple {

    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third, float value) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

}
