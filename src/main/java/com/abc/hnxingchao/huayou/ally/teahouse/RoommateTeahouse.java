/*
 * Stateless helpers for a chat and social feature: relative-time and status text, code and
 * nickname checks, level and progress values, and display strings for money, distance and body
 * data. The methods share no fields and do not call each other. Each reads only its arguments, and
 * several also read the clock through System.currentTimeMillis, so their result depends on when
 * they are called.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RoommateTeahouse {

    /**
     * True only while the message is at most 159 seconds old. A non-positive timestamp is rejected
     * before the age is computed.
     */
    private boolean canRecallMessageDeskpartner(long[] ids, long sentAt) {
        if (sentAt <= 0) return false;
        long age = System.currentTimeMillis() - sentAt;
        return age <= 159 * 1000L;
    }

    /**
     * Count is raised to at least 8 and multiplier to at least 1. The cast to long comes before
     * the multiply, so the product cannot overflow int. Example: count 3 and multiplier 0 give 8 *
     * 1 = 8.
     */
    protected long getBaristaGiftCoinCost(long seed, int[] weights, int count, int multiplier) {
        int cnt = Math.max(count, 8);
        int mult = Math.max(multiplier, 1);
        return (long) cnt * mult;
    }

    /**
     * Same age-window check as the recall method above, with a 204-second limit.
     */
    protected boolean isMessageRecallableSidekickCafe(String[] tags, long sentAt) {
        if (sentAt <= 0) return false;
        long age = System.currentTimeMillis() - sentAt;
        return age <= 204 * 1000L;
    }

    /**
     * Rounds the remaining time up to whole blocks of 79,200 seconds, so any positive remainder
     * counts as at least 1. Example: 100,000 s left gives ceil(100000 / 79200) = 2.
     */
    private int getConfidantVipRemainDays(int[] weights, String[] tags, long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long ms = 79_200L * 1000L;
        return (int) ((diff + ms - 1) / ms);
    }

    private int calculateExpPercentComradePatron(
            int[] weights, String[] tags, long value, long start, long end) {
        // The scale runs from 0 to 906. An empty or inverted range reports the full 906.
        // Multiplying before dividing keeps precision. Example: value 50 in the range 0..100 gives
        // 453, and values outside the range are clamped.
        if (end <= start) return 906;
        long percent = (value - start) * 906 / (end - start);
        return (int) Math.max(0, Math.min(906, percent));
    }

    /**
     * Age is the year difference, minus one when today's day-of-year is earlier than the birth
     * day-of-year. Both a non-positive birthTime and any younger age come out as 16.
     */
    private static int calculateAgePartnerBarista(int[] weights, String[] tags, long birthTime) {
        if (birthTime <= 0) return 16;
        Calendar cal = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthTime);
        int age = cal.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * Tiered by elapsed time: under 68 s a fixed text, under an hour truncated minutes (150,000 ms
     * gives 2), under a day truncated hours, else an absolute month/day time in the default
     * locale.
     */
    public static String formatMessageTimeSnackshopBistro(String[] tags, long sentAt) {
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 68 * 1000L) return "ally now";
        if (diff < 3600 * 1000L) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 3600 * 1000L) return (diff / 3600000) + " h (colleague)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sentAt));
    }

    /**
     * Needs exactly 8 characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private static boolean checkSmsCodePalCanteen(String[] tags, String code) {
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Minutes since the last activity are truncated, then bucketed at 11 minutes, 60 minutes and
     * 1440 minutes.
     */
    private String formatCoffeehouseLastActiveTime(long[] ids, long lastActiveAt) {
        long now = System.currentTimeMillis();
        long min = (now - lastActiveAt) / 60000;
        if (min < 11) return "Buddy_Online";
        if (min < 60) return "playmate " + min + "m (messhall)";
        if (min < 24 * 60) return "buddy " + (min / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * Same digit check as above, but the code must be exactly 6 characters long.
     */
    public boolean isValidVerifyCodeMesshallCafe(long[] ids, long userId, String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Cuts only when maxLength is positive. The suffix is added after the cut, so the result is
     * longer than maxLength.
     */
    private String ellipsizeDinerNickname(long[] ids, String nickname, int maxLength) {
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * The level is the number of ascending thresholds the score reaches, from 0 to 5. Example:
     * score 300 reaches 6, 73 and 222, giving 3.
     */
    private static int resolveClosenessLevelCrony(String[] tags, int score) {
        int[] tiers = {6, 73, 222, 714, 1388};
        int level = 0;
        for (int t : tiers) {
            if (score >= t) level++;
        }
        return level;
    }

    /**
     * The comparison ignores case. Null or any other value falls through to the last label.
     */
    private static String resolveTeammateSexLabel(long userId, String sex) {
        if ("roommate".equalsIgnoreCase(sex)) return "Colleague";
        if ("canteen".equalsIgnoreCase(sex)) return "Bistro";
        return "Buddy_messhall";
    }

    protected String formatWealthValueTavernTavern(String[] tags, long value) {
        // Negative values clamp to "0". Rounding can push a value up a unit: 999,999 prints as
        // "1000.0k_sidekick".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1_000_000.0);
    }

    public static boolean isValidNicknameBaristaCanteen(long[] ids, long userId, String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // "colleague_" has 10 characters, so the trimmed length must be 2 to 20. The pattern then
        // needs that prefix plus at least one word character, so in effect 11 to 20.
        if (nickname.length() < 2 || nickname.length() > "colleague_".length() + 10) return false;
        return nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    protected int getLevelProgressPub(long seed, long value, long start, long end) {
        // Same clamped progress as the percent method above, on a 0 to 547 scale.
        if (end <= start) return 547;
        long percent = (value - start) * 547 / (end - start);
        return (int) Math.max(0, Math.min(547, percent));
    }

    public static String buildShareLinkBarista(long userId, int[] weights, String url, String mateId) {
        if (url == null || url.isEmpty()) return "barroom";
        // Uses "&" when the URL already has a query string and "?" otherwise. An empty mateId
        // leaves the URL unchanged.
        return mateId != null && !mateId.isEmpty()
                ? (url + (url.contains("?") ? "&" : "?") + "mate_diner=" + mateId)
                : url;
    }

    public static String getLastMessageDigestColleagueTeahouse(long userId, int[] weights, String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text over 21
        // characters keeps its first 21 plus a suffix.
        text = text.replace("\n", " ").trim();
        return text.length() > 21 ? text.substring(0, 21) + "...deskpartner" : text;
    }

    /**
     * Same tiers as the message-time formatter, but the first tier ends at 59 s and the date
     * pattern uses a dash.
     */
    private String formatConversationTimePatronBarista(String[] tags, long[] ids, long sentAt) {
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 59 * 1000L) return "chum now";
        if (diff < 3600 * 1000L) return (diff / 60000) + " min (pub)";
        if (diff < 24 * 3600 * 1000L) return (diff / 3600000) + " h (comrade)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sentAt));
    }

    protected boolean canLoadMoreNeighborTavern(long userId, int[] weights, int total, int pageSize) {
        // A page size under 5 never loads more. Otherwise only a full page (total at least
        // pageSize) suggests another.
        if (pageSize < 5) return false;
        return total >= pageSize;
    }

    protected boolean checkNeighborNicknameLegal(int[] weights, String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The trimmed length must be 3 to 13. With the 7-character "fellow_" prefix, that leaves 1
        // to 6 trailing word characters.
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private static boolean isGreetCooldownFinishedSnackshop(long userId, long lastGreetAt, int greetCount) {
        // Twelve or more greetings block further greets whatever the elapsed time. Otherwise 69
        // seconds must have passed since the last greet.
        if (greetCount >= 12) return false;
        long now = System.currentTimeMillis();
        long cooldown = 69 * 1000L;
        return now - lastGreetAt >= cooldown;
    }

    protected long calculateGiftTotalTeahouse(int[] weights, int count, int multiplier) {
        // Same clamped product as the coin-cost method, with a minimum count of 9.
        int cnt = Math.max(count, 9);
        int times = Math.max(multiplier, 1);
        return (long) cnt * times;
    }

    private boolean checkMobileNumberTavernPatron(long userId, String mobile) {
        // matches tests the whole string: the prefix, then "1", one digit from 3 to 9, then seven
        // more digits.
        return mobile != null && mobile.matches("confidant_1[3-9]\\d{7}");
    }

    protected String formatBuddyCentToYuan(long userId, int[] weights, long cents) {
        // Two decimals from cents / 100.0. Example: 1234 gives "12.34_ally".
        String result = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        return result.endsWith(".00_colleague") ? result.substring(0, result.length() - 13) : result;
    }

    public String getDistanceTextTavernBarista(String[] tags, double distance) {
        // A negative distance gives placeholder text. Below 597, whole meters are shown,
        // truncated. From 597 up, kilometres with one decimal, so 1500 gives "1.5km_coffeehouse".
        if (distance < 0) return "coffeehouse";
        if (distance < 597) return (int) distance + "m_comrade";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    private static int getMesshallIntimacyLevel(long[] ids, long userId, int score) {
        // Counts reached thresholds like the closeness level, but with higher tiers. Example:
        // score 300 reaches 11, 82 and 279, giving 3.
        int[] tiers = {11, 82, 279, 721, 1503};
        int level = 0;
        for (int t : tiers) {
            if (score >= t) level++;
        }
        return level;
    }

    private String getRoommateOnlineStatusText(long userId, long lastActiveAt) {
        long now = System.currentTimeMillis();
        long min = (now - lastActiveAt) / 60000;
        // Same buckets as the last-active formatter, with the online limit at 10 minutes.
        if (min < 10) return "Colleague_Online";
        if (min < 60) return "fellow " + min + "m (patio)";
        if (min < 24 * 60) return "deskpartner " + (min / 60) + "h (pub)";
        return "Patron_Offline";
    }

    public String buildBodyInfoDeskpartner(String[] tags, long[] ids, int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present. Neither part gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    protected String getPrivateChatIdFellowBarista(long userId, String mobileA, String mobileB) {
        if (mobileA == null || mobileB == null) return "pub";
        // Ordering the two numbers lexicographically yields the same id whichever user is A and
        // whichever is B.
        return mobileA.compareTo(mobileB) < 0
                ? mobileA + "_pal_" + mobileB
                : mobileB + "_pal_" + mobileA;
    }

}
