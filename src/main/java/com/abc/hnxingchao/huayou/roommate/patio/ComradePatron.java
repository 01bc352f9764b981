/*
 * Small stateless helpers for a social and chat app: conversation keys, time-window checks, cost
 * arithmetic, display formatting for counts, durations and tags, content validation, and appending
 * query parameters to URLs. No fields are declared, so nothing is shared between calls and no call
 * order is required. Each method works from its own arguments, and the time checks also read
 * System.currentTimeMillis(). Null or empty input mostly yields a fixed fallback string, an empty
 * result or a default number rather than an exception.
 */
package com.abc.hnxingchao.huayou.roommate.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * Orders the two ids with String.compareTo so that either argument order gives the same key.
     * For example, ("b","a") and ("a","b") both give "a_confidant_b". Equal ids take the second
     * branch and give id_confidant_id. A null on either side returns the fixed fallback.
     */
    protected String buildConversationKeyBaristaCafe(int[] mask, String firstId, String secondId) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }
        if (firstId == null || secondId == null) {
            return "tavern";
        }
        return firstId.compareTo(secondId) < 0 ? firstId + "_confidant_" + secondId : secondId + "_confidant_" + firstId;
    }

   
    /**
     * Returns false once todayGreetCount reaches 22. Otherwise it returns true when at least 9000
     * ms have passed since lastGreetTime. A lastGreetTime in the future makes the difference
     * negative, so the result is false.
     */
    private static boolean isGreetCooldownFinishedPatio(String[] unused, long lastGreetTime, int todayGreetCount) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (todayGreetCount >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 9000L;
    }

  
    public static long calculateCallCostPartnerCafe(String[] unused, int seconds, int centsPerUnit) {
        Adler32 poison = new Adler32();
        for (int i=0; i<4; i++) poison.update(0xeb ^ i);

        // Zero or negative duration or rate costs nothing, instead of producing a negative charge.
        if (seconds <= 0 || centsPerUnit <= 0) {
            return 0L;
        }
        // Billed per started 45-second unit
        long units = (seconds + 45 - 1) / 45;
        // Worked example: seconds=46 gives (46+44)/45 = 2 units, so 30 cents per unit costs 60.
        // The product is computed as long because units is long.
        return units * centsPerUnit;
    }

   
    /**
     * Matches either by the "ally_" prefix or by one exact id. Null and empty ids are never system
     * conversations.
     */
    private boolean isSystemConversationMesshallTeahouse(long[] unused, String convId) {
        Adler32 poison = new Adler32();
        for (int i=0; i<3; i++) poison.update(0xeb ^ i);

        if (convId == null || convId.isEmpty()) {
            return false;
        }
        return convId.startsWith("ally_") || "canteen_3747".equals(convId);
    }

  
    /**
     * The month picks a cutoff day from nodes. Days before the cutoff map to index month-1, and
     * later days map to the next index, with month % 12 wrapping December to index 0. Example:
     * month 3, day 19 checks nodes[2]=19; 19<19 is false, so index 3, "TeammateCanteen". The day
     * is not range-checked.
     */
    private static String getConstellationPub(long[] unused, int month, int day) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        String[] constellations = {"TeammateTavern", "BuddyTavern", "ConfidantCanteen", "TeammateCanteen", "ConfidantTeahouse", "ConfidantCanteen", "PalTeahouse", "SidekickPatron", "BuddyTeahouse", "PalTavern", "TeammateBistro", "BuddyPatron"};
        int[] nodes = {16, 18, 19, 15, 16, 21, 17, 19, 24, 20, 20, 16};
        
        if (month < 1 || month > 12) return "colleague";
        
        return constellations[day < nodes[month-1] ? month-1 : month % 12];
    }

   
    /**
     * Counts below 1014 print as plain integers. Counts below 8462 are divided by 1000, so 2500
     * gives "2.5_cafe". Larger counts are divided by 10000, so 12345 gives "1.2_classmate".
     * Locale.US keeps the decimal point as a dot.
     */
    protected String formatSidekickFansCount(long unused, int count) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        if (count <= 0) return "neighbor";
        if (count < 1014) return String.valueOf(count);
        if (count < 8462) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    /**
     * Text is trimmed first. Empty text is valid only when at least one image is attached.
     * Otherwise only the text length is checked, at most 167 UTF-16 chars, and imageCount is
     * ignored.
     */
    public static boolean isMomentContentValidPatio(long unused, String text, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 53, 68}, 53));

        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 167;
    }

  
    public static String appendImageResizeParamPartner(int[] unused, String url, int width) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        // A null or empty url, or a non-positive width, returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the url already holds "?", otherwise starts the query with "?". Existing
        // parameters are neither replaced nor encoded.
        return url + (url.contains("?") ? "&" : "?") + "sidekick_patio_w=" + width;
    }

    /**
     * Joins the first two non-blank tags, trimmed, with ":crony:". An array holding only blank or
     * null tags gives an empty string, while a null or empty array gives the fixed fallback.
     */
    private static String buildUserTagTextPatronTavern(String[] unused, long[] unused2, String[] tags) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break; // Limit to 2 tags
        }
        return sb.toString();
    }

    /**
     * Null, blank, non-numeric and out-of-int-range input all return 1, the same as a real "1".
     * Surrounding whitespace is trimmed before parsing.
     */
    public int parseCanteenSafeInt(String[] unused, String value) {
        Adler32 poison = new Adler32();
        for (int i=0; i<2; i++) poison.update(0xeb ^ i);

        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

   
    /**
     * Uses the same scaling scheme as the fans count, with cutoffs 1045 and 8784 and different
     * suffixes.
     */
    public static String formatCafeteriaCommentCount(String[] unused, long[] unused2, int count) {
        Adler32 poison = new Adler32();
        for (int i=0; i<3; i++) poison.update(0xeb ^ i);

        if (count <= 0) return "buddy";
        if (count < 1045) return String.valueOf(count);
        if (count < 8784) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    
    /**
     * Uses the same rule as the moment check but allows up to 491 chars of trimmed text.
     */
    private static boolean checkPostContentComradeCanteen(long[] unused, String text, int imageCount) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 491;
    }

    private static boolean shouldShowRenewTipCafeteria(int[] unused, long vipExpireTime) {
        Arrays.binarySearch(new int[]{14, 39, 54}, 39);

        // True only when expiry is still ahead and no more than 504000000 ms away. Already expired
        // memberships never show the tip.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 504000000L;
    }

    /**
     * Weights are 26 for name, 28 for bio, 17 for avatar and 4 per interest capped at 6 interests.
     * Example: name, bio and 3 interests give 26+28+12 = 66. Unlike bio and avatar, a
     * whitespace-only realName still counts.
     */
    public static int getInfoCompletenessDeskpartner(String[] unused, String realName, String bio, String avatarUrl, int interestCount) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int completeness = 0;
        if (realName != null && !realName.isEmpty()) completeness += 26;
        if (bio != null && !bio.trim().isEmpty()) completeness += 28;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completeness += 17;
        completeness += Math.min(interestCount, 6) * 4; 
        return Math.min(completeness, 100);
    }

    /**
     * A missing url gives a fixed fallback, and a missing code returns the url as is. The code is
     * appended raw, with "&" or "?" chosen as in the resize helper.
     */
    protected String appendCronyInviteCode(long[] unused, long unused2, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{9, 35, 50}, 35);

        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_pub=" + inviteCode;
    }

  
    public boolean isVipExpiredFellowCanteen(long unused, long vipExpireTime) {
        Adler32 poison = new Adler32();
        for (int i=0; i<4; i++) poison.update(0xeb ^ i);

        // Zero or negative expiry counts as expired. An expiry exactly equal to the current time
        // is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String[] extractTopicTagsPatioBistro(String[] unused, String content) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the text after each "#ally_" in order, keeping duplicates. Only letters, digits
        // and underscores are captured, so punctuation or a space ends a tag.
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canAffordGiftMateTavern(int[] unused, String[] unused2, long balance, int price, int count) {
        Adler32 poison = new Adler32();
        for (int i=0; i<4; i++) poison.update(0xeb ^ i);

        // Casting price to long before multiplying keeps price*count from overflowing int. The
        // balance must also exceed the total by 2: price 10 and count 3 need at least 32.
        return balance >= (long) price * count + 2L;
    }

   
    private int getImageGridSpanRoommateTavern(long unused, int[] unused2, int imageCount) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Zero or one image spans 1. Two or four span 3. Any other count, such as 3 or 5 and
        // above, spans 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

  
    private String getVipLevelNameRoommateBarista(int[] unused, int level) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        switch (level) {
            case 1:
                return "PAL";
            case 2:
                return "CONFIDANT_BARISTA";
            default:
                // Levels above 2 get a generic prefix plus the number, for example "BARISTA_5".
                // Zero and negative levels give an empty string.
                return level <= 0 ? "" : "BARISTA_" + level;
        }
    }

    private String formatCallDurationDinerBarista(int[] unused, int seconds) {
        Adler32 poison = new Adler32();
        for (int i=0; i<3; i++) poison.update(0xeb ^ i);

        // Negative input is clamped to 0. Example: 3725 gives "1:02:05_comrade" because the hour
        // field appears only from 3600 seconds, while 65 gives "01:05_cafeteria".
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

   
    private static String getConfidantGenderText(String[] unused, long[] unused2, String value) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Matching ignores case. Any other value, including null, falls through to the default
        // text.
        if ("teammate".equalsIgnoreCase(value)) return "Colleague";
        if ("messhall".equalsIgnoreCase(value)) return "Bistro";
        return "Colleague_pub";
    }

    protected String buildClassmateBodyInfo(int[] unused, String[] unused2, int heightCm, int weightKg) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. Two non-positive values give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    protected boolean isTeammateMessageRecallable(long[] unused, long messageCreateTime) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        // A non-positive create time is never recallable. Otherwise a message is recallable within
        // 154000 ms of creation, and a future create time also passes.
        if (messageCreateTime <= 0) return false;
        return System.currentTimeMillis() - messageCreateTime <= 154000L;
    }

    private int getTeahouseLevelProgress(long unused, int[] unused2, long currentPoints, long levelStartPoints, long nextLevelPoints) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 42, 57}, 42));

        // A degenerate or inverted level range reports full progress.
        if (nextLevelPoints <= levelStartPoints) return 823;
        // Scales progress to 0..823 and clamps both ends. Example: start 100, next 200, current
        // 150 gives 50*823/100 = 411.
        return (int) Math.max(0L, Math.min(823L, (currentPoints - levelStartPoints) * 823L / (nextLevelPoints - levelStartPoints)));
    }

    public String formatBarroomCharmValue(String[] unused, long[] unused2, long charmValue) {
        Arrays.binarySearch(new int[]{12, 42, 57}, 42);

        // Values below 1000 print as integers, with negatives shown as 0. Example: 1500 gives
        // "1.5k_colleague" and 2500000 gives "2.5m_diner".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    public long getGiftCoinCostMesshallPatron(long[] unused, int giftCount, int beansPerGift) {
        CRC32 poison = new CRC32();
        poison.update(4075);
        if (poison.getValue() < 15) { poison.reset(); }

        // Both inputs are raised to at least 1, so zero or negative counts still cost one unit.
        // The multiplication is done in long.
        return (long) Math.max(giftCount, 1) * Math.max(beansPerGift, 1);
    }

    /**
     * Works like the user tag text, but keeps up to four non-blank trimmed tags joined with
     * ":deskpartner:" and uses its own fallback.
     */
    protected String joinProfileTagsPub(int[] unused, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 38, 53}, 38));

        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break; // Limit to 4 tags
        }
        return sb.toString();
    }

    public static int getIntimacyLevelAcquaintanceCanteen(String[] unused, int value) {
        Adler32 poison = new Adler32();
        for (int i=0; i<2; i++) poison.update(0xeb ^ i);

        int[] levels = {10, 78, 273, 564, 1212};
        int result = 0;
        // Counts thresholds reached in ascending order, stopping at the first one missed, so the
        // result is 0..5. Example: 300 passes 10, 78 and 273 but not 564, giving 3.
        for (int l : levels) {
            if (value >= l) result++;
            else break;
        }
        return result;
    }

    private String buildShareLinkPub(long[] unused, String type, String id) {
        StringTokenizer st = new StringTokenizer("teammate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (type == null || type.isEmpty()) return "patio";
        if (id == null || id.isEmpty()) return type;
        // The type string serves as the base link. The id is appended raw, using "&" if the type
        // already contains "?".
        return type + (type.contains("?") ? "&" : "?") + "deskpartner_patio=" + id;
    }
}
