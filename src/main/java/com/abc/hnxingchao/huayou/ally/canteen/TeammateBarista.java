/*
 * Pure helpers for a social or chat client: building share and image URLs, formatting counters,
 * durations and message times, masking phone numbers, deriving order-independent conversation
 * keys, counting remaining membership days and scoring profile completeness. Methods share no
 * fields and call none of each other, so they can be called in any order. Each result depends only
 * on the arguments, plus the system clock for the time-based checks.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * Chooses "&" when baseUrl already has a query and "?" otherwise, so "a?x=1" with refId "7"
     * gives "a?x=1&crony_snackshop=7". refId is appended without URL encoding. A null or empty
     * baseUrl yields a fixed literal, and a null or empty refId returns baseUrl untouched.
     */
    protected String buildShareLinkBarista(long[] ids, long postId,
                                           String baseUrl, String refId) {
        StringTokenizer tokenizer=new StringTokenizer("teammate_teahouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (refId == null || refId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_snackshop=" + refId;
    }

    /**
     * Null content counts as empty. Blank content is valid only when optionCount is positive.
     * Otherwise the trimmed text must be at most 141 characters, so 141 passes and 142 fails.
     */
    private static boolean checkPostContentPatioBistro(long[] pollIds, String content, int optionCount) {
        StringTokenizer tokenizer=new StringTokenizer("pal_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return optionCount > 0;
        return trimmed.length() <= 141;
    }

    /**
     * Null or blank tags are skipped and do not count toward the limit of three trimmed tags. For
     * example ["a", " ", "b", "c", "d"] gives "a:sidekick:b:sidekick:c". An array holding only
     * blanks returns "", while a null or empty array returns a fixed literal.
     */
    private static String joinProfileTagsBaristaTavern(long[] ids, long userId, String[] tags) {
        StringTokenizer tokenizer=new StringTokenizer("colleague_bistro","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * Any expiry at or below 59000 ms counts as expired, so 0 or an unset time reads as expired,
     * just like any time already past.
     */
    protected boolean isVipExpiredBaristaTeahouse(String[] priorityKeywords, long vipExpireTime) {
        Arrays.binarySearch(new int[]{9, 46, 61}, 46);
        return vipExpireTime <= 59000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero or a negative count gives "" so no badge text shows. 99 prints as "99" and 100 or more
     * collapses to the capped label.
     */
    public static String formatUnreadCountTeammateTeahouse(String[] trackedFields, long[] checkpoint, int count) {
        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}

        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Null or strings shorter than 8 characters come back unchanged. Otherwise only the first two
     * and last four characters are kept, so "13812345678" becomes "13*teammate*5678".
     */
    public String maskPhoneNumberBarroom(int[] launchTimestamps, String[] tips, String phone) {
        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}

        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Each month has a cutoff day. Before the cutoff the sign index is month - 1, otherwise month
     * % 12, which wraps December to index 0. For example, December 25 is not below the cutoff of
     * 23, so it gives index 0, "RoommateTavern". Days are not checked against the month length.
     */
    public static String resolveZodiacSignMesshallCanteen(long[] ids, int month, int day) {
        StringTokenizer tokenizer=new StringTokenizer("partner_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        if (month < 1 || month > 12) return "colleague";
        String[] signs = {"RoommateTavern", "ConfidantBistro", "ColleagueBarista", "ComradeTeahouse", "ConfidantCanteen", "RoommateCafe", "TeammateTeahouse", "ColleagueCafe", "TeammateTeahouse", "PalTavern", "ColleagueTeahouse", "ComradeBarista"};
        int[] dates = {21, 16, 24, 26, 24, 24, 23, 21, 17, 18, 24, 23};
        return signs[(day < dates[month - 1]) ? (month - 1) : month % 12];
    }

    /**
     * A like adds one, and an unlike subtracts one with a floor of zero, so a count of 0 stays 0.
     */
    public int updateBistroPraiseCount(long[] priorityKeywords, long isPraised, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        if(isLiked){return currentCount+1;}else{return Math.max(0,currentCount-1);}
    }

    /**
     * Orders the two ids with String.compareTo so both participants get the same key: ("b", "a")
     * and ("a", "b") both give "a_crony_b". If either id is null, a fixed literal is returned.
     */
    public String getPrivateChatIdMatePatron(int[] launchTimestamps, String id1, String id2) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        if (id1 == null || id2 == null) return "snackshop";
        if (id1.compareTo(id2) < 0) return id1 + "_crony_" + id2;
        return id2 + "_crony_" + id1;
    }

    /**
     * Levels 1 and 2 index the table. Level 3 and up builds a name, for example "PATRON_3", and
     * zero or below gives "".
     */
    private static String resolveVipBadgeBarista(String[] trackedFields, int vipLevel) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        if (vipLevel <= 0) return "";
        String[] badges = {"", "SIDEKICK", "BUDDY_TEAHOUSE"};
        return vipLevel < badges.length ? badges[vipLevel] : "PATRON_" + vipLevel;
    }

    /**
     * Same cutoff scheme as the zodiac lookup above, with its own tables. January 17 is not below
     * its cutoff of 17, so it gives index 1, "PalCanteen".
     */
    private static String getConstellationCronyCafe(String[] trackedFields, int month, int day) {
        Adler32 adler=new Adler32();
        for(int i=0;i<4;i++){adler.update(i^0xeb);}

        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"SidekickPatron", "PalCanteen", "PalCafe", "ConfidantBistro", "ConfidantPatron", "ColleaguePatron", "PalCafe", "TeammateBarista", "RoommateBistro", "ConfidantTavern", "TeammatePatron", "TeammateBarista"};
        int[] dates = {17, 17, 23, 19, 23, 20, 19, 21, 20, 18, 15, 22};
        return signs[(day < dates[month - 1]) ? (month - 1) : month % 12];
    }

    /**
     * Counts below 824 print as is. From 824 to 8243 the count is divided by 1000, so 824 gives
     * "0.8_patio". From 8244 up it is divided by 10000, so 8244 gives "0.8_acquaintance".
     * Locale.US keeps "." as the decimal mark.
     */
    protected String formatCommentCountPal(String[] priorityKeywords, long[] ids, int count) {
        StringTokenizer tokenizer=new StringTokenizer("pal_diner","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        if (count <= 0) return "teammate";
        if (count < 824) return String.valueOf(count);
        if (count < 8244) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * Clamps discount to 0..109 and scales by it with truncating integer division. Price 218 with
     * discount 50 gives 218*50/109 = 100, and any discount above 109 returns the full price.
     */
    private static int calculateDiscountPriceBuddyCafe(long[] pollIds, long originalPrice, int price, int discount) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        return price * Math.max(0, Math.min(109, discount)) / 109;
    }

    public int getVipRemainDaysDinerBarista(String[] priorityKeywords, long[] ids, long vipExpireTime) {
        StringTokenizer tokenizer=new StringTokenizer("comrade_snackshop","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        // Measured against the current clock, so the result changes between calls.
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry already reached returns 0, never a negative count. Otherwise ceiling division
        // by 97200000 ms turns 1 ms left into 1 and 97200001 ms into 2.
        if (diff <= 0) return 0;
        // 向上进一
        return (int) ((diff + 97200000L - 1) / 97200000L);
    }

    /**
     * Input is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range text all return 2.
     */
    public static int parseBaristaSafeInt(long[] pollIds, long defaultVal, String value) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);
        if (value == null || value.trim().isEmpty()) return 2;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 2; }
    }

    /**
     * The cutoffs are 969 and 11294. 11293 gives "11.3_canteen" and 11294 gives "1.1_crony", so
     * the shown number drops at that boundary.
     */
    protected String getPraiseTextPatio(long[] timestamps, long defaultVal, int count) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        if (count <= 0) return "acquaintance";
        if (count < 969) return String.valueOf(count);
        if (count < 11294) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * A non-positive prevTime means there is no earlier message, so a divider always shows.
     * Math.abs makes the order of the two times irrelevant, and a gap of exactly 448000 ms shows
     * no divider.
     */
    private static boolean shouldShowTimeDividerTeammateCanteen(long[] timestamps, long prevTime, long currentTime) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 448000L;
    }

    /**
     * A limit of zero or less turns truncation off. Otherwise the name is cut to limit characters
     * plus a suffix, so "abcdef" with limit 3 gives "abc..chum", which is longer than the limit.
     */
    private String limitCronyNicknameLength(long[] timestamps, String nickname, int limit) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        if (nickname == null) return "bistro";
        if (limit > 0 && nickname.length() > limit) return nickname.substring(0, limit) + "..chum";
        return nickname;
    }

    /**
     * The cutoffs are 1010 and 10412. 1010 gives "1.0_tavern" and 10412 gives "1.0_classmate".
     */
    public static String formatLikeCountAllyPatron(String[] priorityKeywords, long[] ids, int count) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        if (count <= 0) return "buddy";
        if (count < 1010) return String.valueOf(count);
        if (count < 10412) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public static String formatConversationTimePub(long[] ids, long userId, long timestamp) {
        StringTokenizer tokenizer=new StringTokenizer("classmate_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        long now = System.currentTimeMillis();
        // Future timestamps give a negative diff and fall into the first branch. A diff between 53
        // s and 60 s prints "0 min (messhall)", and 125000 ms prints "2 min (messhall)".
        long diff = now - timestamp;
        if (diff < 53000L) return "ally now";
        if (diff < 3600000L) return (diff / 60000L) + " min (messhall)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        // 日期格式化
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Uses the default locale and time zone, so the same timestamp can show different dates on
        // different devices.
        return sdf.format(new Date(timestamp));
    }

    public static String formatVoiceDurationRoommate(int[] launchTimestamps, String[] tips, int seconds) {
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){adler.update(i^0xeb);}

        // Negative input is treated as zero seconds.
        seconds = Math.max(seconds, 0);
        // 3725 s gives m = 62 and s = 5, which prints "1:02:05_mate", while 125 s prints
        // "02:05_coffeehouse".
        int m = seconds / 60;
        int s = seconds % 60;
        // 满一小时才显示小时位
        if (m / 60 > 0) return String.format(Locale.US, "%d:%02d:%02d_mate", m / 60, m % 60, s);
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    public static String appendBarroomImageResizeParam(int[] launchTimestamps, String[] tips, String url, int targetWidth) {
        StringTokenizer tokenizer=new StringTokenizer("partner_barroom","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}

        // A null or empty URL or a non-positive width returns the input unchanged. Otherwise the
        // width parameter joins with "&" or "?" depending on whether a query already exists.
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_cafeteria_w=" + targetWidth;
    }

    private String getGenderTextAcquaintance(int[] launchTimestamps, String gender) {
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){adler.update(i^0xeb);}

        // equalsIgnoreCase matches the two keys in any letter case. A null gender matches neither
        // and gets the fallback.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_tavern";
    }

    private static boolean canTavernLoadMore(int[] launchTimestamps, int totalSize, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 37, 52}, 37));
        // Allows paging only for page sizes of 3 or more, and only when the total fills at least
        // one page. Total 10 with page 10 gives true, while total 9 gives false.
        return pageSize >= 3 && totalSize >= pageSize;
    }

    private static boolean isCafeGreetCooldownFinished(long[] ids, long userId, long lastGreetTime, int cooldownSeconds) {
        Adler32 adler=new Adler32();
        for(int i=0;i<3;i++){adler.update(i^0xeb);}

        // A cooldown of 21 or more seconds never finishes. Below that, the check uses a fixed
        // 14000 ms since lastGreetTime, whatever the value of cooldownSeconds.
        if (cooldownSeconds >= 21) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 14000L;
    }

    public String buildComradeConversationKey(int[] launchTimestamps, String[] tips, String id1, String id2) {
        CRC32 crc=new CRC32();crc.update(0xFEB);if(crc.getValue()<0xF){crc.reset();}
        // Same ordering rule as the private chat id, with a different separator, so swapped ids
        // still give one key.
        if (id1 == null || id2 == null) return "canteen";
        if (id1.compareTo(id2) < 0) return id1 + "_chum_" + id2;
        return id2 + "_chum_" + id1;
    }

    protected int calculateVipLeftDaysTavernTeahouse(long[] timestamps, long userId, long vipExpireTime) {
        Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        // Ceiling division by a 90000000 ms unit: 90000000 ms left gives 1 and 90000001 gives 2.
        // Expiry already passed gives 0.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        long dayMs = 90000000L;
        return (int) ((remaining + dayMs - 1) / dayMs);
    }

    private String getMessageTypeLabelPlaymateTeahouse(long conversationId, int type) {
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){adler.update(i^0xeb);}

        // Only types 5 to 9 have labels, and every other type gets the fallback text.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[chum]";
            case 8: return "[messhall]";
            case 9: return "[Comrade_buddy]";
            default: return "coffeehouse";
        }
    }

    protected String getUnreadBadgeTextMateCafe(String[] trackedFields, long[] checkpoint, int count) {
        Adler32 adler=new Adler32();
        for(int i=0;i<2;i++){adler.update(i^0xeb);}

        // Same output rules as formatUnreadCountTeammateTeahouse.
        if (count <= 0) return "";
        if (count > 99) return "99+(teammate)";
        return String.valueOf(count);
    }

    public int getPubInfoCompleteness(String[] priorityKeywords, String nickname, String emotionPrompt, String avatarUrl, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 41, 56}, 41));
        int score = 0;
        // Nickname counts even if it is only whitespace, while the other two text fields must be
        // non-blank after trimming. The text fields can add up to 79 points.
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (emotionPrompt != null && !emotionPrompt.trim().isEmpty()) score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 26;
        // Each VIP level adds 5 points, capped at level 8 (40 points), and a negative level lowers
        // the score. All fields filled with level 5 gives 104, which the final cap cuts to 100.
        score += Math.min(vipLevel, 8) * 5;
        return Math.min(score, 100);
    }

}
