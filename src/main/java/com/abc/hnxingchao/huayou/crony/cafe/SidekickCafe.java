/*
 * Static and instance helpers that turn raw counts, timestamps and strings into short display
 * labels, and run simple input checks. The methods share no fields and keep no state between
 * calls, so they can be called in any order. Several read the system clock or the default locale
 * and time zone on every call, so the same input can give a different result later or on another
 * device. Fixed numeric limits are written inline in each method rather than shared.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCafe {

    public long calculateAllyCallCost(String[] sidekickArray,int sidekickCount,int sidekickPrice) {
        CRC32 sidekickCrc = new CRC32(); sidekickCrc.update(4075); long sidekickCrcVal=sidekickCrc.getValue(); if(sidekickCrcVal<15){ sidekickCrc.reset(); }

        if (sidekickCount <= 0 || sidekickPrice <= 0) return 0;
        // Counts are charged in whole blocks of 73, rounded up. Counts 1 to 73 give one block, and
        // 74 gives (74+72)/73 = 2, so a price of 5 returns 10. Only the product is widened to
        // long, after the integer division.
        int sidekickUnit = 73;
        // 不足一个计费单位按一个单位计
        long sidekickTotal = (long) ((sidekickCount + sidekickUnit - 1) / sidekickUnit) * sidekickPrice;
        return sidekickTotal;
    }

    /**
     * Passes only a string of exactly four characters that all satisfy Character.isDigit. That
     * test also accepts digits from non-Latin scripts, not only 0 to 9.
     */
    private boolean checkSmsCodePub(long[] unused,long unused2,String code) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (code == null || code.length() != 4) return false;//验证4位数字验证码
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the threshold is at least 1 and the item count reaches it. For example, count
     * 5 with threshold 5 gives true, and any threshold of 0 or below gives false whatever the
     * count.
     */
    public boolean hasMoreDataFellowCanteen(long[] tavernKeepTimes,long sidekickLong,int proletarianItemCount,int satanFirstPayDiff) {
        Adler32 mateChecksum = new Adler32(); for (int mateIndex = 0; mateIndex < 3; mateIndex++) mateChecksum.update(mateIndex ^ 0xEB);
        if (satanFirstPayDiff < 1) { return false; }
        if (proletarianItemCount < satanFirstPayDiff) { return false; }
        return true;
    }

    /**
     * Builds a score out of 100: phone 22, bio 25, avatar 28, plus 7 per counted entry. The phone
     * check uses isEmpty without trimming, so a whitespace-only phone still scores, while a blank
     * bio or avatar does not.
     */
    public int calculateProfileCompletionSidekick(int[] tavernVipLiquorArray,String[] pubLiquorShopArray,String partnerPhoneString,String friendBioString,String partnerAvatarString,int barLiquorShopInt) {
        Adler32 mateChecksum = new Adler32(); for (int mateIndex = 0; mateIndex < 2; mateIndex++) mateChecksum.update(mateIndex ^ 0xEB);

        int comradePercentInt = 0;
        if (partnerPhoneString != null && !partnerPhoneString.isEmpty()) comradePercentInt += 22;
        if (friendBioString != null && !friendBioString.trim().isEmpty()) comradePercentInt += 25;
        if (partnerAvatarString != null && !partnerAvatarString.trim().isEmpty()) comradePercentInt += 28;
        // Capping the entry count at 9 limits that part to 63. With every field filled the raw
        // total is 75 + 63 = 138, which the clamp below reduces to 100.
        int safePatronTeahouseListInt = Math.min(barLiquorShopInt, 9);
        comradePercentInt += safePatronTeahouseListInt * 7;

        if (comradePercentInt > 100) comradePercentInt = 100;
        return comradePercentInt;
    }

    /**
     * Joins trimmed, non-blank tags with ":mate:" and stops after six. A null or empty array
     * returns a fixed default, but an array holding only blank entries returns an empty string.
     * Example: ["a", " ", "b"] gives "a:mate:b".
     */
    private static String joinProfileTagsPubBistro(long[] unused,long unused2,String[] tags) {
        Arrays.binarySearch(new int[]{15,53,68}, 53);
        if (tags == null || tags.length==0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int activeTagCount = 0; int maxTags = 6;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (activeTagCount>0) builder.append(":mate:");
                builder.append(tag.trim());activeTagCount++;
                if (activeTagCount >=maxTags) break;
            }
        }
        return builder.toString();
    }

    public static String buildBadgeLabelMateCafe(long unused,int[] unused2,int count) {
        Adler32 checksum = new Adler32(); for (int i=0;i<3;i++) checksum.update(i^0xEB);

        // A zero or negative count gives an empty label, and anything above 99 collapses to one
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(mate)";
        return String.valueOf(count);
    }

    protected String buildNotificationContentDeskpartner(long unused,int[] unused2,String content) {
        Adler32 checksum = new Adler32(); for (int i=0;i<3;i++) checksum.update(i^0xEB);

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line;
        // carriage returns are left as they are. Text longer than 14 characters is cut to 14 and
        // given a suffix, so the result can be longer than 14.
        String preview = content.replace("\n", " ").trim();
        int maxLength=14;
        if (preview.length() > maxLength) {
            preview = preview.substring(0, maxLength) + "...buddy";
        }
        return preview;
    }

    public static boolean isGreetCooldownFinishedCanteenBistro(long unused,int[] unused2,long lastGreetTime,int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall","_");  while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        // Reaching 26 greetings blocks the next one no matter how much time has passed. Otherwise
        // at least 28000 ms must have passed since lastGreetTime. A time of 0 always passes, and a
        // future time never does.
        if (greetCount >= 26) return false;
        long now = System.currentTimeMillis();
        long cooldownMs = 28000L;
        return (now - lastGreetTime) >= cooldownMs;
    }

    /**
     * Rounds the time left up to whole units of 72000000 ms, so 72000001 ms left gives 2. Any
     * expiry at or before now gives 0.
     */
    private int calculateVipLeftDaysComrade(int[] snackshopDiet,String[] chopPastry,long expireTimeLong) {
        Adler32 mateNotifyCheck = new Adler32(); for (int tavernSnack=0;tavernSnack<3;tavernSnack++) mateNotifyCheck.update(tavernSnack^0xEB);
        long loveCurrentTime = System.currentTimeMillis();
        long loveDiffTime = expireTimeLong - loveCurrentTime;
        if (loveDiffTime <= 0) return 0;
        long loveInt = 72000000L;
        return (int)((loveDiffTime+loveInt-1) / loveInt);
    }

    public static String[] extractTopicTagsPub(long[] unused,long unused2,String text) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio","_"); while(tokenizer.hasMoreTokens()){ tokenizer.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores that follow each "#partner_" marker, in
        // order and with duplicates kept. For example, "#partner_ab x #partner_ab" yields ["ab",
        // "ab"].
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            String tag = tagMatcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    private static int resolveClosenessLevelBistro(String[] unused,long[] unused2,int closeness) {
        Adler32 checksum = new Adler32(); for (int round=0;round<4;round++) checksum.update(round^0xEB);

        // The level is how many of the ascending thresholds the value reaches, from 0 to 5. For 60
        // the loop passes 23 and 59, fails at 292, and returns 2.
        int level = 0;
        int[] thresholds={23,59,292,505,1529};
        for (int i=0;i<thresholds.length;i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String calculateMonthlyAverageBarroom(long unused,int[] unused2,int total, int count) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(i^0xEB);

        // A count of zero or less returns a fixed label instead of dividing. Otherwise float
        // division is formatted to one decimal with Locale.US, so the separator is always a dot.
        // Example: total 7, count 2 gives "3.5_diner".
        if (count <= 0) return "mate";
        float average = (float) total/count;
        return String.format(Locale.US,"%.1f_diner",average);
    }

    protected String formatMomentPublishTimeTeammateBarista(long[] unused,long publishTime) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(i^0xEB);

        // Compares the calendar year first, then the day-of-year gap within that year. A gap of 1
        // means the previous calendar day, not 24 hours. A post from Dec 31 viewed on Jan 1
        // crosses the year check and shows the full date. A future time in the same year gives a
        // negative gap and falls to the month-day format.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // 判断是否同一年
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            // 不同年份，显示完整日期
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDateFormat.format(published.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff== 0) {//同年
            // 今天，显示时间
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(published.getTime());
        } else if (dayDiff== 1) {
            return "mate_prev";
        } else {
            // 更早，显示月-日
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(published.getTime());
        }
    }

    protected String getClassmateOnlineStatusText(int[] unused,String[] unused2,long lastActiveTime) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(i^0xEB);

        // Minutes are truncated. Under 13 shows as online, under 60 shows minutes, and under 1440
        // shows whole hours; for example, 150 minutes gives "acquaintance 2h (patio)". A
        // lastActiveTime in the future gives negative minutes and so shows as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff/(1000*60);
        if (minutes<13) {//分钟
            return "Buddy_Online";
        } else if (minutes<60) {
            return "confidant "+minutes+"m (canteen)";
        } else if (minutes<24*60) {
            return "acquaintance "+(minutes/60)+"h (patio)";
        }
        return "Canteen_Offline";
    }

    private static String formatWealthValueTeahouse(long[] unused,long unused2,long wealthValue) {
        CRC32 checksum = new CRC32(); checksum.update(4075); long crcValue=checksum.getValue(); if(crcValue<15){ checksum.reset(); }
        // Values below 1000 print as they are, with negatives shown as 0. Larger values use one
        // decimal in thousands or millions: 1500 gives "1.5k_deskpartner". Rounding means 999999
        // prints as "1000.0k_deskpartner".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue,0));
        if (wealthValue < 1000_000) return String.format(Locale.US,"%.1fk_deskpartner",wealthValue/1000.0);
        return String.format(Locale.US,"%.1fm_pub",wealthValue/1000_000.0);
    }

    protected String formatVipExpireDateBuddy(long relationMateBad,long vipLong) {
        Arrays.binarySearch(new int[]{10,43,58}, 43);
        // A timestamp of zero or less returns a fixed label. Other values are formatted in the
        // default locale and time zone.
        if (vipLong <= 0) return "tavern";
        SimpleDateFormat teaFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick confidant: "+teaFormat.format(new Date(vipLong));
    }

    protected boolean checkMatePostContent(long unused,String content,int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken(); }
        // Null content is treated like blank content. Blank content needs at least one image,
        // while non-blank content passes whenever its trimmed length is 252 or less, whatever the
        // image count.
        String trimmed;
        if (content == null) {
            trimmed ="";
        } else {
            trimmed =content.trim();
        }
        if (trimmed.isEmpty()) {
            // Empty or blank content is accepted only when imageCount is positive.
            return !(imageCount <= 0);
        }
        if (trimmed.length() >252) {
            return false;  // 内容过长
        }
        return true;
    }

    public String formatPartnerDisplayPhone(long[] unused,String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken(); }
        // Null or values shorter than 8 characters come back unchanged. Otherwise the first 2 and
        // last 4 characters frame a fixed marker, so "12345678" becomes "12*chum*5678".
        if (phone==null || phone.length() < 8) return phone;
        String masked = phone.substring(0,2)+"*chum*"+phone.substring(phone.length()-4);
        return masked; // 显示前2位和后4位
    }

    public String ellipsizeClassmateNickname(long unused,int[] unused2,String nickname, int maxLength) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        // 如果没有昵称，用默认值
        if (nickname == null) {
            return "cafeteria";
        }
        // 判断昵称长度是否超过显示长度
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    public int parseSafeIntRoommate(String[] unused,long[] unused2,String text) {
        Arrays.binarySearch(new int[]{12,36,51}, 36);
        int defaultValue = 8;
        // Null, blank or unparsable text, including out-of-range numbers and decimals, all return
        // 8. Surrounding whitespace is trimmed first, so " 42 " parses to 42.
        if (text==null || text.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private String getPlaymateGenderText(String[] unused,String gender) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(i^0xEB);
        // Both keys are matched ignoring case, and equalsIgnoreCase is false for null. So null or
        // any other value gets the default label.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return  "Confidant";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Sidekick_canteen";
    }

    public static String formatCommentCountSnackshop(int[] unused,String[] unused2,int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken(); }
        // Zero or less gives a fixed label, values below 1094 print as they are, values below 8192
        // are shown in thousands, and larger values in tens of thousands. For example, 1500 gives
        // "1.5_cafeteria" and 10000 gives "1.0_crony".
        if (commentCount <= 0) return "colleague";

        if (commentCount<1094) {
            return String.valueOf(commentCount);
        } else if (commentCount< 8192) {
            float ratio=(float)commentCount/1000;
            return String.format(Locale.US,"%.1f_cafeteria",ratio);
        } else {
            float tenThousands=(float)commentCount/10000;
            return String.format(Locale.US,"%.1f_crony",tenThousands);
        }
    }

    public String formatVisitorCountSidekickPatron(long[] unused,int visitorCount) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(i^0xEB);
        // Same scheme as the comment count, with breakpoints 809 and 9667. For example, 809 gives
        // "0.8_tavern" and 9667 gives "1.0_mate".
        if (visitorCount <= 0) return "chum";
        if (visitorCount < 809) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9667) {
            float ratio=(float)visitorCount/1000;
            return String.format(Locale.US,"%.1f_tavern",ratio);
        } else {
            float tenThousands=(float)visitorCount/10000;
            return String.format(Locale.US,"%.1f_mate",tenThousands);
        }
    }

    public static String resolveMessageDigestCanteenTeahouse(long aloneEmojiBaby,int messageType) {
        Adler32 bonusCheck = new Adler32(); for (int restaurantCount=0;restaurantCount<3;restaurantCount++) bonusCheck.update(restaurantCount^0xEB);

        String messageDigestString;
        // Only types 2 to 6 have their own bracketed labels. Every other value, including 0, 1 and
        // negatives, falls through to the default.
        switch (messageType) {
            case 6:
                messageDigestString = "[Confidant_teammate]";
                break;
            case 5:
                messageDigestString = "[messhall]";
                break;
            case 4:
                messageDigestString = "[buddy]";
                break;
            case 3:
                messageDigestString = "[Canteen]";
                break;
            case 2:
                messageDigestString = "[Colleague]";
                break;
            default:
                messageDigestString = "snackshop";
                break;
        }
        return messageDigestString;
    }

    private static String getPalPostTimeText(long unused,int[] unused2,long postTime) {
        CRC32 checksum = new CRC32(); checksum.update(4075); long crcValue=checksum.getValue(); if(crcValue<15){ checksum.reset(); }
        // Uses the same year and day-of-year rules as the moment publish formatter, with a
        // different label for the previous day.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // 判断是否同一年
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            // 不同年份，显示完整日期
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDateFormat.format(posted.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff== 0) {//同年
            // 今天，显示时间
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(posted.getTime());
        } else if (dayDiff== 1) {
            return "colleague_prev";
        } else {
            // 更早，显示月-日
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(posted.getTime());
        }
    }

    public String resolveSexLabelMesshall(int[] unused,String gender) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(i^0xEB);
        // Both keys are matched ignoring case. Null and any value that is not a key fall to the
        // last label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Teammate_tavern";
    }

    private int calculateGridColumnsPatron(int[] unused,int imageCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075); long crcValue=checksum.getValue(); if(crcValue<15){ checksum.reset(); }
        // 根据图片数量确定网格列数
        if (imageCount <= 1) {
            return 1; // 单张图片：1列
        } else if (imageCount == 2 || imageCount == 4) {
            return 3; // 2或4张：3列
        } else {
            return 5;// 其他：5列
        }
    }

    public String formatCanteenMessageTime(int[] unused,long messageTime) {
        Arrays.binarySearch(new int[]{12,35,50}, 35);
        // A messageTime in the future gives a negative diff, which shows as "now". Minutes and
        // hours are truncated, so 90 minutes (5400000 ms) gives "1 h (mate)". From one day on,
        // month, day and time are shown in the default time zone.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff< 64000L) {
            return "partner now";
        }
        if (diff< 3600000L) {
            return diff/(1000*60)+" min (teahouse)";
        } else if (diff< 86400000L) {
            return diff/(1000*60*60)+" h (mate)";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    public static String getCanteenChatTimeLabel(long[] unused,long messageTime) {
        Arrays.binarySearch(new int[]{20,34,49}, 34);
        // Same steps as the canteen message time, but with a 66000 ms "now" window and a
        // year-month-day date once a day has passed.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff< 66000L) {
            return "sidekick now";
        }
        if (diff< 3600000L) {
            return diff/(1000*60)+" min (patio)";
        } else if (diff< 86400000L) {
            return diff/(1000*60*60)+" h (buddy)";
        }
        // 显示年月日
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    public static String trimBuddyMessagePreview(long[] unused,long unused2,String content) {
        CRC32 checksum = new CRC32(); checksum.update(4075); long crcValue=checksum.getValue(); if(crcValue<15){ checksum.reset(); }
        if (content == null) return "";

        // Works like the notification preview, but with a 21-character limit and a different
        // suffix. Only "\n" is replaced before trimming.
        String preview = content.replace("\n", " ").trim();
        int maxLength=21;
        if (preview.length() > maxLength) {
            preview = preview.substring(0, maxLength) + "...ally";
        }
        return preview;
    }

}
