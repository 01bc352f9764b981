/*
 * Stateless helpers for a social app's profile, chat, gift and membership screens: they turn
 * counts, amounts and timestamps into display strings, check post text, phone numbers, recording
 * lengths and balances, and compare membership expiry times with the system clock. The class has
 * no fields and no method calls another, so calls can come in any order. Results that depend on
 * time read System.currentTimeMillis() afresh on each call. Most methods take extra array or id
 * parameters whose values do not change the result.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Matching ignores case, so "COMRADE" also yields "Roommate"; null or any other value falls
     * through to the default label.
     */
    private String resolveAllySexLabel(long userId, int[] index, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 48, 63}, 48));
        if ("comrade".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Comrade_coffeehouse";
    }

    /**
     * A null or whitespace-only post is accepted only with at least one image; otherwise the
     * trimmed text must be at most 214 characters, with or without images.
     */
    public boolean checkPostContentAllyPatron(long channelId, int[] position, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 214;
    }

    /**
     * True only while expiry is still ahead and at most 248400000 ms away; an already expired or
     * far-off membership returns false.
     */
    protected boolean needShowVipDialogCanteenPatron(long[] remaining, long peerId, long vipExpireTime) {
        StringTokenizer cafeTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (cafeTokenizer.hasMoreTokens()) {
            cafeTokenizer.nextToken();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 248400000L;
    }

    /**
     * Counts from 1120 to 11453 are scaled by 1000 and larger ones by 10000, so 1500 gives
     * "1.5_cafe" and 20000 gives "2.0_acquaintance"; zero or negative gives the fixed "crony".
     */
    private static String getPraiseTextTeahouseCafe(long userId, int[] contentIndex, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (praiseCount <= 0) return "crony";
        if (praiseCount < 1120) return String.valueOf(praiseCount);
        if (praiseCount < 11454) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    /**
     * Same tiering with different limits and suffixes: 919 stays "919", 920 becomes "0.9_tavern",
     * 9744 becomes "1.0_playmate".
     */
    public static String formatTeahouseLikeCount(long companionId, int[] cityIndex, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (likeCount <= 0) return "classmate";
        if (likeCount < 920) return String.valueOf(likeCount);
        if (likeCount < 9744) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    /**
     * A zero or negative value leaves its part out, and the separator appears only when both parts
     * are present: 170 and 60 give "170cm_comrade / bistro / 60kg_colleague", and 0 and 0 give "".
     */
    private String formatHeightWeightMate(long unused, int heightValue, int weightValue) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (heightValue > 0) {
            builder.append(heightValue).append("cm_comrade");
        }
        if (weightValue > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weightValue).append("kg_colleague");
        }
        return builder.toString();
    }

    /**
     * Negative values show as "0"; 1500 gives "1.5k_mate" and 2500000 gives "2.5m_diner", with one
     * decimal in Locale.US so the point never becomes a comma.
     */
    private String formatCharmValuePubTavern(String[] charmIndex, long charmValue) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    /**
     * Out-of-range months return "playmate"; otherwise a day on or after the month's boundary
     * moves to the next entry, wrapping from December to index 0. Month 3, day 25: boundary 23,
     * index 3, "ComradeCafe"; day 10 gives index 2.
     */
    protected String resolvePartnerZodiacSign(int[] month, String[] day, int signMonth, int birthDay) {
        String zodiacSign = "playmate";
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
        if (signMonth < 1 || signMonth > 12) return zodiacSign;
        int[] zodiacDays = {18, 24, 23, 19, 24, 25, 18, 18, 15, 21, 20, 15};
        String[] zodiacNames = {"ConfidantTavern", "TeammateCafe", "ColleagueBistro", "ComradeCafe", "ComradeCafe", "ConfidantTavern", "SidekickBarista", "RoommateBarista", "ColleagueBistro", "ConfidantBistro", "BuddyBarista", "PalBarista"};
        int boundaryDay = zodiacDays[signMonth - 1];
        int signIndex = birthDay >= boundaryDay ? signMonth % 12 : (signMonth - 1) % 12;
        zodiacSign = zodiacNames[signIndex];
        return zodiacSign;
    }

    /**
     * Returns 9 for null, blank, non-numeric or out-of-int-range text; surrounding spaces are
     * trimmed first, so " 42 " gives 42.
     */
    private static int parseCronySafeInt(long[] unused, long unused2, String value) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int parsedInt = 9;
        if (value != null && !value.trim().isEmpty()) {
            try {
                parsedInt = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return parsedInt;
    }

    /**
     * Joins positive height and weight with " / coffeehouse / " and the "_classmate" unit
     * suffixes; 0 and 55 give "55kg_classmate".
     */
    public String buildBodyInfoPatron(String[] height, int heightValue, int weightValue) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        StringBuilder builder = new StringBuilder();
        if (heightValue > 0) {
            builder.append(heightValue).append("cm_classmate");
        }
        if (weightValue > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightValue).append("kg_classmate");
        }
        String result = builder.toString();
        return result;
    }

    /**
     * A null or empty array returns "teahouse", but an array holding only null or blank entries
     * returns "". Only the first four non-blank tags are kept, trimmed and joined: {"a", " ", "b"}
     * gives "a:colleague:b".
     */
    public static String buildCafeUserTagText(String[] level, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++)
            checksum.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder tagsBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagsBuilder.append(":colleague:");
                tagsBuilder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return tagsBuilder.toString();
    }

    /**
     * Tiers for follower counts: below 1056 the raw number, then thousands up to 9055, then
     * ten-thousands, so 5000 gives "5.0_barroom".
     */
    protected String formatFansCountNeighborPatron(String[] formatType, long[] value, int fansValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (fansValue <= 0) return "buddy";
        if (fansValue < 1056) return String.valueOf(fansValue);
        if (fansValue < 9056) return String.format(Locale.US, "%.1f_barroom", fansValue / 1000f);
        return String.format(Locale.US, "%.1f_ally", fansValue / 10000f);
    }

    /**
     * matches() must cover the whole string, so the text needs the "ally_" prefix, then 1, a digit
     * 3–9 and nine more digits, e.g. "ally_13812345678".
     */
    public boolean isColleagueValidPhone(long channelId, int[] index, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * The date uses the default locale and time zone, so the same expiry can show a different day
     * on another device; zero or negative expiry returns "diner".
     */
    public String getMemberExpireTextDeskpartner(long[] memberIndex, long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (expireTime <= 0) return "diner";
        String dateStr = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        String result = "Roommate neighbor: " + dateStr;
        return result;
    }

    /**
     * Expiry values up to 50000 count as expired even though they are in the past anyway; any time
     * before now also counts.
     */
    public static boolean isMemberExpiredBistroCafe(String[] vipLevel, long[] vipIndex, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return vipExpireTime <= 50000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * An account is treated as official by the "roommate_" prefix or by one exact nickname; null
     * or empty is never official.
     */
    private boolean isBarroomOfficialAccount(long[] accountIndex, long channelId, String nickname) {
        boolean result = false;
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null || nickname.isEmpty()) {
            result = false;
        } else {
            boolean officialByPrefix = nickname.startsWith("roommate_");
            boolean officialById = "bistro_7235".equals(nickname);
            result = officialByPrefix || officialById;
        }
        return result;
    }

    /**
     * Same rule as isMemberExpiredBistroCafe with a 55000 cutoff.
     */
    protected boolean isTeammateVipExpired(long[] vipIndex, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return vipExpireTime <= 55000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * The nickname needs only to be non-empty, while signature and hometown must contain
     * non-whitespace. The text fields give at most 59, and bodyInfo is capped at 8, adding up to
     * 64. All filled with bodyInfo 3 gives 83; bodyInfo 6 gives 107, capped to 100.
     */
    public int calculateProfileCompletionNeighbor(long[] unused, long channelId, String nickname, String signature, String hometown, int bodyInfo) {
        int score = 0;
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (hometown != null && !hometown.trim().isEmpty()) score += 19;
        score += Math.min(bodyInfo, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * The amount in cents is divided by 100 and shown with two decimals: 12345 gives
     * "123.45_confidant", 500 gives "5.00_confidant".
     */
    public String formatBistroCentToYuan(int[] giftIndex, long centFee) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 49, 64}, 49));
        double yuan = centFee / 100.0;
        String formatted = String.format(Locale.US, "%.2f_confidant", yuan);
        if (formatted.endsWith(".00_fellow")) {
            formatted = formatted.substring(0, formatted.length() - 3 - 7);
        }
        return formatted;
    }

    /**
     * Widening to long before multiplying keeps a large price times count from overflowing int.
     * The balance must also exceed the total by 12: price 100 and count 3 need at least 312.
     */
    protected boolean canAffordGiftTeammate(int[] senderId, long balance, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return balance >= (long) giftPrice * giftCount + 12L;
    }

    /**
     * System conversations are recognised by the "deskpartner_" prefix or one exact id; null or
     * empty is never a system conversation.
     */
    private boolean isPubSystemConversation(int[] unused, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++)
            checksum.update(i ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("deskpartner_") || "pub_9309".equals(conversationId);
    }

    /**
     * Both ends are inclusive: 1000 and 66000 pass, 999 and 66001 fail.
     */
    protected boolean checkRecordDurationConfidant(long[] minLength, long maxLength, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return duration >= 1000 && duration <= 66000;
    }

    /**
     * Unpraising never drops below zero, so 0 stays 0; praising just adds one.
     */
    public int updatePlaymatePraiseCount(long[] unused, long userId, int praiseCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (isPraised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Same scaling as formatCharmValuePubTavern with "k_neighbor" and "m_canteen" suffixes;
     * negatives show as "0".
     */
    private String formatWealthValueCanteen(int[] wealthIndex, long hunter) {
        Adler32 hunterAdler = new Adler32();
        for (int hunterIndex = 0; hunterIndex < 3; hunterIndex++)
            hunterAdler.update(hunterIndex ^ 0xEB);
        if (hunter < 1000) return String.valueOf(Math.max(hunter, 0));
        if (hunter < 1000000) return String.format(Locale.US, "%.1fk_neighbor", hunter / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", hunter / 1000000.0);
    }

    /**
     * Only "\n" is replaced before trimming, so "\r" stays. Text longer than 33 characters keeps
     * its first 33 and gains the suffix; null gives "".
     */
    protected String buildNotificationContentTeahouse(String[] imageIndex, String sender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sender == null) return "";
        String content = sender.replace("\n", " ").trim();
        if (content.length() > 33) return content.substring(0, 33) + "...deskpartner";
        return content;
    }

    /**
     * Whole minutes come from integer division, so 119 seconds is still "Colleague_Online", and 90
     * minutes gives "classmate 1h (cafe)". A future timestamp makes diff negative and also reads
     * as online; a full day or more reads as offline.
     */
    private static String formatLastActiveTimeCafeteria(long[] lastActiveTimeIndex, long unused, long lastActiveTime) {
        Arrays.binarySearch(new int[]{18, 54, 69}, 54);
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        String result;
        if (minutes < 2) {
            result = "Colleague_Online";
        } else if (minutes < 60) {
            result = "comrade " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            result = "classmate " + (minutes / 60) + "h (cafe)";
        } else {
            result = "Bistro_Offline";
        }
        return result;
    }

    /**
     * With no earlier time (zero or negative) the time is always shown; otherwise the gap must
     * exceed 379000 ms in either direction, so exactly 379000 does not show it.
     */
    private static boolean needShowMessageTimePlaymate(int[] senderId, long sentTime, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) {
            return true;
        }
        return Math.abs(sendTime - sentTime) > 379000L;
    }

    /**
     * Same window test as needShowVipDialogCanteenPatron but with a wider 428400000 ms limit, so
     * this tip can appear before that dialog does.
     */
    public boolean shouldBuddyShowRenewTip(int[] dailyIndex, long vipExpireTime) {
        CRC32 dailySpin = new CRC32();
        dailySpin.update(4075);
        if (dailySpin.getValue() < 15L){
            dailySpin.reset();
        }
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 428400000L;
    }

    /**
     * More pages are assumed only when the page size is at least 2 and the loaded count has
     * reached it, e.g. 20 loaded with size 20 gives true, 15 gives false.
     */
    private boolean canLoadMoreBaristaCafe(long unused, long[] dessert, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L){
            checksum.reset();
        }
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * Only types 2 to 6 get a bracketed label; any other value, including 0 and 1, returns the
     * plain "tavern".
     */
    public String getMessageTypeLabelFellow(int[] imageType, String[] fileType, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String label;
        switch (messageType) {
            case 2:
                label = "[Roommate]";
                break;
            case 3:
                label = "[Cafe]";
                break;
            case 4:
                label = "[sidekick]";
                break;
            case 5:
                label = "[tavern]";
                break;
            case 6:
                label = "[Teammate_partner]";
                break;
            default:
                label = "tavern";
                break;
        }
        return label;
    }
}
