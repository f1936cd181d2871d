package automation;

/**
 * Stand-in for the host runtime's sections of a sectioned segment.
 */
public class SectionList {
    public static class Section extends SectionData.Section {
    }
}
