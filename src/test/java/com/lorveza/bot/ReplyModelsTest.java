/*
 * Parses sample reply JSON into HandlingResponse and checks how FilterResult classifies each reply
 * shape. It then checks that MapStyleBuilder's list serialises to style JSON in the order its
 * setters were called.
 */
package com.lorveza.bot;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Maps.MapStyleBuilder;
import com.lorveza.bot.VoiceExperience.FilterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyModelsTest {

    private static FilterResult.ResponseType kind(String element) {
        // Parses one reply element and returns the type that FilterResult assigns to it.
        return new FilterResult().filter(new Gson().fromJson(element, HandlingResponse.class));
    }

    @Test
    public void replyShapesAreClassified() {
        String choice = "{\"content_type\":\"text\",\"title\":\"Yes\",\"payload\":\"yes\",\"image_url\":\"\"}";
        assertEquals(FilterResult.ResponseType.text, kind("{\"message\":{\"text\":\"Hi\",\"quick_replies\":null,\"attachment\":null}}"));
        // Non-empty text with quick replies is text_choice; the same replies with empty text are
        // choice.
        assertEquals(FilterResult.ResponseType.text_choice, kind("{\"message\":{\"text\":\"Pick\",\"quick_replies\":[" + choice + "]}}"));
        assertEquals(FilterResult.ResponseType.choice, kind("{\"message\":{\"text\":\"\",\"quick_replies\":[" + choice + "]}}"));
        assertEquals(FilterResult.ResponseType.image, kind("{\"message\":{\"attachment\":{\"type\":\"image\",\"payload\":{\"url\":\"http://h/x.png\"}}}}"));
        String template = "{\"message\":{\"attachment\":{\"type\":\"template\",\"payload\":{\"template_type\":\"generic\",\"elements\":[{\"title\":\"%s\"},{\"title\":\"%s\"}]}}}}";
        // A generic template whose second title starts with MENU: classifies as menu; without that
        // prefix the same template is a carousel.
        assertEquals(FilterResult.ResponseType.menu, kind(String.format(template, "Pizza", "MENU:Salad")));
        assertEquals(FilterResult.ResponseType.carousel, kind(String.format(template, "Pizza", "Salad")));
    }

    @Test
    public void mapStyleSerialisesToStyleJson() {
        MapStyleBuilder builder = new MapStyleBuilder();
        builder.setLabelsIconVisibility(false);
        builder.setGeometry("#212121");
        // setLabelsIconVisibility(false) becomes visibility off and setGeometry becomes a color
        // styler, listed in call order.
        assertEquals("[{\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]},"
                        + "{\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#212121\"}]}]",
                new Gson().toJson(builder.getList()));
    }
}
