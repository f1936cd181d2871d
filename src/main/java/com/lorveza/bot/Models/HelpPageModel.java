/*
 * Mutable holder for a help page: title, description, a get-started flag, a bot id and a list of
 * nested title/description entries. Each field has a plain getter and setter, and nothing is
 * checked or copied.
 */
package com.lorveza.bot.Models;

import java.util.List;

public class HelpPageModel {
    private String Title;
    private String Description;
    /**
     * Boxed Boolean, so an unset flag reads as null rather than false, and unboxing it into a
     * boolean would throw a NullPointerException.
     */
    private Boolean GetStarted;
    private String BotId;
    private List<ExpandableItems> ExpandableItems;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Boolean getGetStarted() {
        return GetStarted;
    }

    public void setGetStarted(Boolean getStarted) {
        GetStarted = getStarted;
    }

    public String getBotId() {
        return BotId;
    }

    public void setBotId(String botId) {
        BotId = botId;
    }

    public List<HelpPageModel.ExpandableItems> getExpandableItems() {
        return ExpandableItems;
    }

    public void setExpandableItems(List<HelpPageModel.ExpandableItems> expandableItems) {
        ExpandableItems = expandableItems;
    }

    /**
     * Static nested class, so entries can be built without an outer HelpPageModel instance.
     */
    public static class ExpandableItems {
        private String Title;
        private String Description;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }

}
