package com.lorveza.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Maps.MapStyleBuilder;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.Models.Cards_buttons_Data;
import com.lorveza.bot.VoiceExperience.FilterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReplyModelsTest {

    private static FilterResult.ResponseType kind(String element) {
        return new FilterResult().filter(new Gson().fromJson(element, HandlingResponse.class));
    }

    @Test
    public void replyShapesAreClassified() {
        String choice = "{\"content_type\":\"text\",\"title\":\"Yes\",\"payload\":\"yes\",\"image_url\":\"\"}";
        assertEquals(FilterResult.ResponseType.text, kind("{\"message\":{\"text\":\"Hi\",\"quick_replies\":null,\"attachment\":null}}"));
        assertEquals(FilterResult.ResponseType.text_choice, kind("{\"message\":{\"text\":\"Pick\",\"quick_replies\":[" + choice + "]}}"));
        assertEquals(FilterResult.ResponseType.choice, kind("{\"message\":{\"text\":\"\",\"quick_replies\":[" + choice + "]}}"));
        assertEquals(FilterResult.ResponseType.image, kind("{\"message\":{\"attachment\":{\"type\":\"image\",\"payload\":{\"url\":\"http://h/x.png\"}}}}"));
        String template = "{\"message\":{\"attachment\":{\"type\":\"template\",\"payload\":{\"template_type\":\"generic\",\"elements\":[{\"title\":\"%s\"},{\"title\":\"%s\"}]}}}}";
        assertEquals(FilterResult.ResponseType.menu, kind(String.format(template, "Pizza", "MENU:Salad")));
        assertEquals(FilterResult.ResponseType.carousel, kind(String.format(template, "Pizza", "Salad")));
    }

    @Test
    public void cardSurvivesParcelAndIsFoundByValue() {
        ArrayList<Cards_buttons_Data> buttons = new ArrayList<>(Collections.singletonList(
                new Cards_buttons_Data("postback", "", "Order", "order pizza")));
        Cards_Data card = new Cards_Data("SQUARE", "http://h/p.png", "Pizza", "hot", buttons);
        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Cards_Data copy = Cards_Data.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertNotSame(card, copy);
        assertTrue(new ArrayList<>(Collections.singletonList(card)).contains(copy));
        assertEquals("order pizza", copy.getButtons_list().get(0).getExtra());
    }

    @Test
    public void mapStyleSerialisesToStyleJson() {
        MapStyleBuilder builder = new MapStyleBuilder();
        builder.setLabelsIconVisibility(false);
        builder.setGeometry("#212121");
        assertEquals("[{\"elementType\":\"labels.icon\",\"stylers\":[{\"visibility\":\"off\"}]},"
                        + "{\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#212121\"}]}]",
                new Gson().toJson(builder.getList()));
    }
}
