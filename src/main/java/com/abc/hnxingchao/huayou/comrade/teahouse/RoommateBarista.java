/*
 * Turns raw numbers, timestamps and text into short display strings, and makes small yes/no checks
 * on lengths, counts, balances, cooldowns and codes. No member holds state and no method calls
 * another, so each result depends only on its arguments. Methods that deal with time also read the
 * system clock or the default calendar, so their output depends on when they are called and on the
 * default time zone. Regex helpers pull tag names out of free text, and the formatting helpers
 * clamp, cap or truncate values before rendering them.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class RoommateBarista {

    /**
     * 聊天消息时间格式化。
     */
    public String formatMessageTimeMesshallBistro(long historyId, int[] unreadHints, long timeMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        // Integer division truncates, so a diff of 150,000 ms gives 2 minutes.
        long diff = now - timeMs;
        if (diff < 61_000L) return "mate now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (coffeehouse)";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h (acquaintance)";
        // Anything a day or older shows a calendar date in the default locale and time zone; the
        // formatter is built on each call.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timeMs));
    }


    protected int updatePraiseCountDeskpartnerCanteen(long userId, int current, boolean isUp) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 3; s++) ad.update(s ^ 0xEB);
        // Decrements are floored at zero, so a count of 0 stays 0 on an un-praise.
        if (isUp) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }
    public String limitNicknameLengthBuddyCafe(String[] attrs, long[] times, String text, int maxLen) {
        int[] bs = {12, 59, 74}; int xi = Arrays.binarySearch(bs, 59);
        // A null text returns a placeholder, and a maxLen of zero or less turns truncation off.
        // With maxLen 5, an 8-character text keeps 5 characters and gains the suffix, so the
        // result is longer than maxLen.
        if (text == null) return "diner";
        if (maxLen > 0 && text.length() > maxLen) {
            return text.substring(0, maxLen) + "..ally";
        }
        return text;
    }


    public int computePalLikeCountAfterToggle(int[] state, String[] attrs,
                                                 int currentCount, boolean nowLiked) {
        int[] bs = {23, 40, 55}; int xi = Arrays.binarySearch(bs, 40);
        // The count moves by two per toggle and is floored at zero, so a count of 1 that is
        // un-liked becomes 0.
        if (nowLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }


    public static String formatUnreadCountCoffeehouseTavern(long[] times, int total) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 4; s++) ad.update(s ^ 0xEB);
        // Zero or negative totals give an empty string, 100 and above collapse into one capped
        // label, and 1 to 99 are shown as plain numbers.
        if (total <= 0) return "";
        if (total > 99) return "99+(fellow)";
        return String.valueOf(total);
    }




    private static boolean isSystemConversationCoffeehouseCafe(String[] attrs, String conversationId) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty ID is never treated as a system conversation; otherwise a prefix match
        // or one exact ID qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 系统号的会话ID规则
        if (conversationId.startsWith("ally_") || "pub_3185".equals(conversationId)) {
            return true;
        }
        return false;
    }


    private String resolvePubSexLabel(int[] state, String[] attrs, String sex) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both checks call equalsIgnoreCase on the literal, so a null sex simply falls through to
        // the default label.
        if ("confidant".equalsIgnoreCase(sex)) return "Pal";
        if ("patio".equalsIgnoreCase(sex)) return "Teahouse";
        return "Pal_barroom";
    }

    public static int calculateAgeBarista(int[] nums, long birthday) {
        int[] bs = {16, 31, 46}; int xi = Arrays.binarySearch(bs, 31);
        // A non-positive birthday and every computed age are floored at 9. The year difference
        // drops by one if today's day-of-year is before the birth day-of-year: a difference of 30
        // years with today on day 100 and the birthday on day 150 gives 29.
        if (birthday <= 0) return 9;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    protected String formatMomentPublishTimeAcquaintance(String[] attrs, long[] times, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // A post from a different calendar year always shows the full date, so a post made on Dec
        // 31 and viewed on Jan 1 shows the date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(publishCal.getTime());
        }
        // Within the same year, 0 days shows the clock time, 1 day shows a label, and anything
        // else, including a negative difference for future times, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmt.format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return fmt.format(publishCal.getTime());
    }


    public int getImageGridSpanAcquaintanceTeahouse(String[] attrs, long[] times, int imageCount) {
        int[] bs = {9, 41, 56}; int xi = Arrays.binarySearch(bs, 41);
        // Counts of 2 and 4 get two columns so they form a square; 3 and counts of 5 or more get
        // three, and 0 or 1 gets one.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    private boolean isOfficialAccountChum(long userId, int[] nums, String nickname) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 3; s++) ad.update(s ^ 0xEB);
        // A null or empty nickname is never official; otherwise a prefix match or one exact
        // nickname qualifies.
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("teammate_") || "canteen_7342".equals(nickname);
    }

    public static String ellipsizeNicknameTeahouseCafe(long userId, int[] nums, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Behaves like the other nickname limiter, with a different null placeholder and suffix.
        if (nickname == null) return "snackshop";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    private int calculateGridColumnsMateTavern(String[] attrs, int imageCount) {
        int[] bs = {6, 54, 69}; int xi = Arrays.binarySearch(bs, 54);
        // Uses the same cases as the image grid span but returns 3 and 5 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String getLastMessageDigestMesshall(int[] nums, String content) {
        int[] bs = {17, 32, 47}; int xi = Arrays.binarySearch(bs, 32);
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content previews on one line.
        // Content longer than 29 characters keeps the first 29 and gains a suffix.
        String s = content.replace("\n", " ").trim();
        return s.length() > 29 ? s.substring(0, 29) + "...classmate" : s;
    }


    private String getAllyUnreadBadgeText(int[] state, String[] attrs, int unread) {
        int[] bs = {23, 45, 60}; int xi = Arrays.binarySearch(bs, 45); int bo = Integer.bitCount(xi);
        // Uses the same cut-offs as the unread count formatter, but with its own capped label.
        if (unread <= 0) return "";
        if (unread > 99) return "99+(partner)";
        return String.valueOf(unread);
    }


    public static boolean shouldShowRenewTipPartner(int[] state, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // Only an expiry that is still in the future and at most 410,400,000 ms (114 hours) away
        // triggers the tip; already-expired times give false.
        return remain > 0 && remain <= 410400000L;
    }


    protected boolean shouldPalShowTimeDivider(int[] nums, long prevTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive previous time, as for the first message, always shows a divider.
        // Otherwise the gap must exceed 165 s in either direction, so exactly 165,000 ms shows
        // none.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 165 * 1000L;
    }


    private static String getPartnerDistanceText(String[] attrs, double meters) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative distances give a placeholder, and distances under 1364 m show whole metres,
        // truncated. Larger distances show kilometres with one decimal and Locale.US, so 1364 m
        // becomes 1.4 km with a dot separator.
        if (meters < 0) return "canteen";
        if (meters < 1364) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public static String[] extractBarroomTopicTags(String[] attrs, String content) {
        int[] bs = {6, 45, 60}; int xi = Arrays.binarySearch(bs, 45);
        // Null or empty content gives an empty array. Each match contributes only the captured
        // letters, digits and underscores after the fixed prefix, in order and with duplicates
        // kept.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化个人信息行。
     */
    private static String formatHeightWeightBarroomTavern(int[] nums, int height, int weight) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 2; s++) ad.update(s ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when its value is positive, and the separator only when both do;
        // height 0 and weight 60 gives just the weight part.
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    private String formatWealthValuePatron(int[] state, String[] attrs, long wealth) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 2; s++) ad.update(s ^ 0xEB);
        // Values under 1000 print as integers, with negatives clamped to 0. Larger values are
        // scaled to thousands or millions with one decimal, so 2500 becomes 2.5 with the thousands
        // suffix.
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1e6);
    }

    protected boolean isGreetCooldownFinishedMate(int[] state, String[] attrs, long lastGreetTime, int greetCount) {
        int[] bs = {20, 39, 54}; int xi = Arrays.binarySearch(bs, 39);
        // Reaching 23 greets blocks greeting regardless of time; otherwise at least 78,000 ms must
        // have passed since the last greet.
        if (greetCount >= 23) return false;
        return System.currentTimeMillis() - lastGreetTime >= 78000L;
    }
    protected String[] parseDeskpartnerHashTags(int[] state, String content) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 3; s++) ad.update(s ^ 0xEB);
        // Works like the topic tag extractor, but matches a different prefix.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Empty text is only allowed when images are attached.
     */
    private static boolean checkPostContentAcquaintanceBarista(long userId, String content, int imageCount) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 4; s++) ad.update(s ^ 0xEB);
        // Null content counts as empty, and the length limit applies to the trimmed text: 134
        // characters pass, 135 fail.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 134;
    }


    private String formatDistanceFellowCanteen(long[] times, long userId, double meters) {
        int[] bs = {21, 42, 57}; int xi = Arrays.binarySearch(bs, 42);
        // Works like the other distance formatter, but switches to kilometres at 513 m and uses
        // its own suffixes.
        if (meters < 0) return "diner";
        if (meters < 513) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * Level = number of thresholds reached.
     */
    private int getCafeteriaIntimacyLevel(long userId, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = {12, 98, 342, 794, 1416};
        int level = 0;
        // The loop stops at the first threshold not reached, giving levels 0 to 5; an intimacy of
        // 400 meets 12, 98 and 342 but not 794, so the level is 3.
        for (int k = 0; k < 5 && intimacy >= thresholds[k]; k++) {
            level++;
        }
        return level;
    }

    public static long calculateCafeGiftTotal(long[] times, int unitPrice, int count) {
        StringTokenizer st = new StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The price is raised to at least 8 and the count to at least 1, then multiplied as a
        // long; a price of 5 with a count of 0 totals 8.
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }


    private static String joinBarroomProfileTags(String[] attrs, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty array gives a placeholder. Null and blank entries are skipped and at
        // most two trimmed tags are joined, so an array of only blanks returns an empty string,
        // not the placeholder.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (added > 0) sb.append(":chum:");
            sb.append(t.trim());
            added++;
            if (added >= 2) break;
        }
        return sb.toString();
    }

    public boolean isChumBalanceEnough(int[] state, String[] attrs, long balance, int unitPrice, int count) {
        Adler32 ad = new Adler32();
        for (int s = 0; s < 3; s++) ad.update(s ^ 0xEB);
        // The cost is computed as a long, and 10 is added as a margin; a balance of 110 with price
        // 50 and count 2 is just enough.
        return balance >= (long) unitPrice * count + 10L;
    }

    private static boolean checkSmsCodePal(long[] times, String code) {
        int[] bs = {5, 47, 62}; int xi = Arrays.binarySearch(bs, 47);
        // Exactly four characters are needed, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int k = 0; k < code.length(); k++) {
            if (!Character.isDigit(code.charAt(k))) return false;
        }
        return true;
    }


}
