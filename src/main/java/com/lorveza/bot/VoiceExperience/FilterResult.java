/*
 * Classifies a bot reply into a ResponseType, with one overload per response model. Checks run in
 * a fixed order: non-empty text, then quick replies, then the attachment type, and the first match
 * wins. A reply that matches none of them, such as one with an unknown attachment type or a
 * non-generic template, yields null.
 */
package com.lorveza.bot.VoiceExperience;

import com.lorveza.bot.HttpRequests.HandlingResponse;
import com.lorveza.bot.Models.BotResponseModel;

public class FilterResult {
    /**
     * Text outranks quick replies here, so a reply with both is text. A generic template is menu
     * when its first element's title starts with "MENU", else carousel; an empty element list
     * falls through to null.
     */
    public ResponseType filter(BotResponseModel botResponse) {
        if (botResponse.getMessage().getText() != null && !botResponse.getMessage().getText().isEmpty()) {
            return ResponseType.text;
        }else if(botResponse.getMessage().getQuick_replies()!=null){
            return ResponseType.choice;
        }
        else if(botResponse.getMessage().getAttachment()!=null&&
                botResponse.getMessage().getAttachment().getType()!=null &&
                !botResponse.getMessage().getAttachment().getType().isEmpty()){
            switch (botResponse.getMessage().getAttachment().getType()){
                case "image":
                    return ResponseType.image;
                case "video":
                    return ResponseType.video;
                case "audio":
                    return ResponseType.audio;
                case "template":
                    // When any template check fails, control leaves the switch and reaches the
                    // null return.
                    if(botResponse.getMessage().getAttachment().getPayload()!=null){
                        if(botResponse.getMessage().getAttachment().getPayload().getTemplate_type().equals("generic")){
                            if(botResponse.getMessage().getAttachment().getPayload().getElements()!=null&&
                                    botResponse.getMessage().getAttachment().getPayload().getElements().size()>0){
                                if(botResponse.getMessage().getAttachment().getPayload().getElements().get(0).getTitle().startsWith("MENU")){
                                    return ResponseType.menu;
                                }else{
                                    return ResponseType.carousel;
                                }
                            }
                        }
                    }
            }
        }
        return null;
    }
    /**
     * Unlike the other overload, text together with quick replies gives text_choice, and menus are
     * detected by each element's card type instead of its title.
     */
    public ResponseType filter(HandlingResponse botResponse) {
        if (botResponse.getMessage().getText() != null && !botResponse.getMessage().getText().isEmpty()) {
            if(botResponse.getMessage().getQuick_replies()!=null){
                return ResponseType.text_choice;
            }
            return ResponseType.text;
        }else if(botResponse.getMessage().getQuick_replies()!=null){
            return ResponseType.choice;
        }
        else if(botResponse.getMessage().getAttachment()!=null&&
                botResponse.getMessage().getAttachment().getType()!=null &&
                !botResponse.getMessage().getAttachment().getType().isEmpty()){
            switch (botResponse.getMessage().getAttachment().getType()){
                case "image":
                    return ResponseType.image;
                case "video":
                    return ResponseType.video;
                case "audio":
                    return ResponseType.audio;
                case "template":
                    if(botResponse.getMessage().getAttachment().getPayload()!=null){
                        if(botResponse.getMessage().getAttachment().getPayload().getTemplate_type().equals("generic")){
                            if(botResponse.getMessage().getAttachment().getPayload().getElements()!=null&&
                                    botResponse.getMessage().getAttachment().getPayload().getElements().size()>0){
                                // Scans the elements in order and returns menu at the first one
                                // whose card type is menu; reaching the last element without one
                                // gives carousel. With three elements typed carousel, menu,
                                // carousel, it returns menu at index 1.
                                for(int i=0;i<botResponse.getMessage().getAttachment().getPayload().getElements().size();i++) {
                                   String title = botResponse.getMessage().getAttachment().getPayload().getElements().get(i).getTitle();
                                   if(botResponse.getMessage().getAttachment().getPayload().getElements().get(i).getCardType()==ResponseType.menu){
                                     return ResponseType.menu;
                                   }else if(i==botResponse.getMessage().getAttachment().getPayload().getElements().size()-1){
                                       return ResponseType.carousel;
                                   }

                                }
                            }
                        }
                    }
            }
        }
        return null;
    }

    /**
     * Also serves as the card type each element carries, which the HandlingResponse overload
     * compares against menu.
     */
    public enum ResponseType {
        text,choice,menu,carousel,creditCard,image,video,audio,text_choice
    }
}
