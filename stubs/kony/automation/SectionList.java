// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package automation;

/**
 * Stand-in for the host runtime's sections of a sectioned segment.
 */
public class SectionList {
    public static class Section extends SectionData.Section {
    }
}
