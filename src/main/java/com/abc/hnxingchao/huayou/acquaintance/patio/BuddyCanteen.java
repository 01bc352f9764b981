/*
 * Turns raw chat, profile and membership values into display text or simple yes/no decisions, such
 * as durations, counts, ages, previews, links, badges and online status. The methods keep no
 * shared state and do not call one another. Each result comes from its parameters alone, except
 * where a method reads the clock through System.currentTimeMillis or Calendar.getInstance. Numbers
 * are formatted with Locale.US and dates with the default locale, and most texts end in a fixed
 * suffix after the computed part.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    /**
     * The result depends only on index, read as seconds, and negative values are clamped to zero.
     * For example, 3725 splits into 1 hour, 2 minutes and 5 seconds and gives "1:02:05_teammate",
     * while 125 has no hours and gives "02:05_teahouse".
     */
    private String formatChumVoiceDuration(long voiceId, int[] durations, int index) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int seconds = Math.max(index, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_teammate", hours, mins, secs)
                : String.format(Locale.US, "%02d:%02d_teahouse", mins, secs);
    }

    /**
     * Counts the 79,200,000 ms periods left until expireAtMillis, measured against the current
     * clock, and an expiry at or before now gives 0. For example, 79,200,001 ms remaining gives
     * (79,200,001 + 79,199,999) / 79,200,000 = 2.
     */
    public int calculateColleagueVipLeftDays(String[] teamIds, long[] fileSizes, long expireAtMillis) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireAtMillis - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // rounds the remaining time up to whole periods
        return (int) ((remaining + 79199999L) / 79200000L);
    }

    /**
     * Null text becomes the empty string, and newlines become spaces before trimming so a
     * multi-line message previews on one line. Text longer than 34 characters keeps its first 34
     * followed by "...colleague", and text of exactly 34 characters is returned unchanged.
     */
    private static String trimMessagePreviewCafeteria(
            int[] greetStages
            , String[] messageTags
            , String originalText) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String trimmed = originalText == null
                ? ""
                : originalText.replace("\n", " ").trim();
        return trimmed.length() > 33 + 1 ? trimmed.substring(0, 34) + "...colleague" : trimmed;
    }

    /**
     * A null nickname yields the fixed "snackshop", and a maxLen of zero or less turns truncation
     * off. For example, "abcdef" with maxLen 4 gives "abcd..teammate".
     */
    private static String limitBuddyNicknameLength(long unused, int[] limits, String nickname, int maxLen) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (nickname == null) {
            return "snackshop";
        }
        if ((maxLen > 0) && (nickname.length() > maxLen)) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * Non-positive values are left out, so zero for both gives an empty string, and the separator
     * is added only when both parts are present. For example, 170 and 60 give "170cm_colleague /
     * cafe / 60kg_buddy".
     */
    private String buildBodyInfoPatio(int[] userIds, int heightCm, int weightKg) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 21 - 6) {
            crc.reset();
        }
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / cafe / ");
            }
            info.append(weightKg).append("kg_buddy");
        }
        return info.toString();
    }

    public static String formatFansCountClassmate(long[] fanIdArrays, long accountId, int count) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 36 + 401 - 421) {
            crc.reset();
        }
        // The bound works out to 0, so zero and negative counts get the placeholder.
        if (count <= 20 - 20) {
            return "mate";
        }
        // Counts from 919 up to 10083 are shown in thousands and larger ones in ten-thousands,
        // each with one decimal. For example, 5000 gives "5.0_bistro" and 20000 gives
        // "2.0_partner".
        if (count < 919) {
            return String.valueOf(count);
        }
        if (count < 10084) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000.0F);
    }

    protected String getPraiseTextTeammate(String[] unused, long[] streakDaysArray, int praiseCount) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 6L + 9L) {
            crc.reset();
        }
        // The bound is 0. Counts from 863 up to 9886 are shown in thousands and larger ones in
        // ten-thousands, so 1500 gives "1.5_snackshop" and 12000 gives "1.2_sidekick".
        if (praiseCount <= 57L - 57L) {
            return "playmate";
        }
        if (praiseCount < 863) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 9887) {
            return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000.0F);
    }

    private static String getConstellationAllyBistro(String[] codes, long[] idArrays, int month, int day) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] signs = new String[]{"PalCafe", "BuddyTavern", "ComradeCanteen", "RoommatePatron", "TeammateTeahouse", "TeammateBarista", "TeammateBarista", "TeammateBistro", "ColleagueBistro", "RoommateTeahouse", "BuddyBarista", "RoommateCanteen"};
        int[] cutoff = new int[]{18, 26, 26, 26, 26, 21, 16, 23, 15, 16, 23, 21};
        // For example, month 3 and day 10 give idx 2, and since 10 < cutoff[2] = 26 the result is
        // signs[2]. Month 12 and day 25 is not before cutoff 21, so the index is 12 % 12 = 0 and
        // wraps to the first sign.
        int idx = month - 1;
        // before the month's cutoff day the previous sign still applies
        return signs[(day < cutoff[idx] ? idx : month) % 12];
    }

    public static String formatCafeCallDuration(long peerId, int durationSeconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 40, 55}, 40));
        // Negative durations are clamped to zero. For example, 59 gives "00:59_bistro" and 3600
        // gives "1:00:00_crony".
        int seconds = Math.max(durationSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s)
                : String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    private boolean shouldShowTimeDividerBuddy(int[] messageIds, String[] timestamps, long prevTime, long currentTime) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 9L + 6L) {
            crc.reset();
        }
        // A missing previous time, zero or negative, always gets a divider.
        if (prevTime <= 0L) {
            return true;
        }
        // abs makes the 137,000 ms gap count in either direction, so out-of-order timestamps still
        // compare.
        return Math.abs(currentTime - prevTime) > 137000L;
    }

    private int getColleagueAgeFromBirthday(String[] empIds, long[] birthdays, long targetBirthday) {
        Adler32 adler
                = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive birthday gives 17, which is also the lowest age the method returns.
        if (targetBirthday <= 0L) {
            return 17;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(targetBirthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year comes before the birth day-of-year, that is,
        // when this year's birthday has not yet been reached.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12 + 6 - 1);
    }

    public static boolean isValidPhoneMate(long[] numberArrays, long unused, String phoneNumber) {
        Adler32 adler
                = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // String.matches must cover the whole input, so only "colleague_1" followed by a digit
        // from 3 to 9 and then seven more digits passes. Null returns false without being matched.
        return phoneNumber != null && phoneNumber.matches("colleague_1[3-9]\\d{7}");
    }

    public static long calculateBuddyGiftTotal(String[] coins, int gifts, int people) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 37, 52}, 37));
        // Gifts are floored at 2 and people at 1, and the product is taken in long. For example,
        // gifts 0 and people 3 give 6.
        return (long) Math.max(gifts, 2) * Math.max(people, 1);
    }

    protected long getGiftCoinCostPub(int[] userIds, String[] teamNames, int giftPrice, int giftCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 33, 48}, 33));
        // Price is floored at 5 and count at 1, so price 10 with count 0 gives 10, and the long
        // product avoids int overflow.
        return (long) Math.max(giftPrice, 5) * Math.max(giftCount, 1);
    }

    private boolean isSystemConversationNeighborTeahouse(long[] tokens, long unused, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        // Null and empty ids are false; otherwise the id must start with "classmate_" or equal the
        // one fixed id.
        return (conversationId != null) && !conversationId.isEmpty()
                && (conversationId.startsWith("classmate_") || "cafeteria_9078".equals(conversationId));
    }

    public String buildShareLinkPlaymateBarista(long[] linkCodes, long shareCode, String shareLink, String shareText) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Without a link the result is "pub", and without text the link is returned unchanged.
        // Otherwise the parameter is joined with "&" if a query already exists, else "?", so
        // "a?x=1" with "hi" gives "a?x=1&crony_pub=hi".
        return (shareLink == null || shareLink.isEmpty()) ? "pub" : (shareText == null || shareText.isEmpty()) ? shareLink : shareLink + (shareLink.contains("?") ? "&" : "?") + "crony_pub=" + shareText;
    }

    private String formatMomentPublishTimeBistroTavern(long momentId, long publishAt) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishAt);
        // A different calendar year shows the full date, so a post from the last day of the
        // previous year falls here and not under the previous-day case.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Future times in the same year make dayDiff negative and fall through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == ((int) 10.18 - ((int) 10.18 - 1))) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static String appendDinerImageResizeParam(int[] length, String[] signs, String url, int width) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The width is appended only for a non-empty url and a positive width; otherwise url is
        // returned as is, including null.
        return (url != null) && !url.isEmpty() && (width > 0) ? url + (url.contains("?") ? "&" : "?") + "partner_tavern_w=" + width : url;
    }

    public static String getPrivateChatIdBarista(String[] userAs, String userA, String userB) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userA == null || userB == null) {
            return "teahouse";
        }
        // Putting the lexicographically smaller id first gives both users the same chat id, so "b"
        // and "a" give "a_confidant_b".
        return userA.compareTo(userB) < 0 ? userA + "_confidant_" + userB : userB + "_confidant_" + userA;
    }

    public static int calculateAgeDeskpartnerPatron(long[] scoreArrays, long birthday) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both sums equal 131, so the bound is 0, and a non-positive birthday returns 85 - 14 - 56
        // = 15.
        if (birthday <= 93 + 28 + 10 - (68 + 44 + 19)) {
            return 85 - 14 - 56;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor 24 + 11 - 20 is also 15, so the method never returns less than 15.
        return Math.max(age, 24 + 11 - 20);
    }

    private boolean isCoffeehouseMessageRecallable(int[] codes, String[] keys, long timestamp) {
        Adler32 adler
                = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (timestamp <= 0L) {
            return false;
        }
        // A message stays recallable for 110,000 ms after it is sent. A timestamp in the future
        // gives a negative difference and also counts as recallable.
        return System.currentTimeMillis() - timestamp <= 110000L;
    }

    public static int calculateExpPercentRoommate(long levelId, long currentExp, long levelStartExp, long nextLevelExp) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range returns the full scale of 253 instead of dividing by
        // zero or a negative span.
        if (nextLevelExp <= levelStartExp) {
            return 253;
        }
        // For example, start 100, next 300 and current 200 give 100 * 253 / 200 = 126, and the
        // result is then clamped to the range 0 to 253.
        long ratio = (currentExp - levelStartExp) * 253L / (nextLevelExp - levelStartExp);
        return (int) Math.max(0L, Math.min(253L, ratio));
    }

    public boolean isPlaymateMomentContentValid(long momentType, int[] topicIds, String content, int mediaCount) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 11 + 4) {
            crc.reset();
        }
        String text = content == null ? "" : content.trim();
        // Blank text is valid only with at least one media item; otherwise media is ignored and
        // only the 266-character limit applies.
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 266;
    }

    private boolean checkNicknameLegalColleagueTeahouse(long checkId, String nickname) {
        Adler32 adler
                = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches needs the whole string to be "ally_" followed by letters, digits or underscores,
        // so together with the length check valid names have 6 to 15 characters.
        return trimmed.length() >= 1 && trimmed.length() <= 15 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private static int calculateProfileCompletionCanteen(long profileId, String elseId, String avatarUrl, String nameLength, int introduction) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // elseId counts when non-empty without trimming, while the next two fields are trimmed
        // first.
        int score = 0;
        if (elseId != null && !elseId.isEmpty()) {
            score = 19;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 18;
        }
        if (nameLength != null && !nameLength.trim().isEmpty()) {
            score += 15;
        }
        // introduction is capped at 5, so it adds at most 20 points, and negative values lower the
        // score. For example, all three fields set and introduction 3 give 19 + 18 + 15 + 12 = 64.
        return Math.min(score + Math.min(introduction, 5) * 4, 100);
    }

    private static String formatVipExpireDateConfidant(String[] idNumbers, long idLen) {
        Adler32 adler
                = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A non-positive time gives "snackshop"; otherwise the date is rendered in the default
        // time zone after the "Pal ally: " prefix.
        return idLen <= 0L ? "snackshop" : "Pal ally: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(idLen));
    }

    protected String buildBistroUserTagText(int[] tagIds, String[] tags) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty input gives "cafe", but an array holding only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        } else {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag == null || tag.trim().isEmpty()) {
                    continue;
                }
                // The bound is 0, so the separator goes before every kept tag except the first. At
                // most six trimmed tags are joined.
                if (count > 12L - 5L - 7L) {
                    sb.append(":crony:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
            return sb.toString();
        }
    }

    private static String calculateMonthlyAverageDeskpartnerTavern(long roomId, int[] userIds, int usage, int monthCount) {
        Arrays.binarySearch(new int[]{14, 56, 71}, 56);
        // The bound is 0, so a non-positive month count returns "buddy" before the division. For
        // example, usage 25 over 2 months gives "12.5_barroom".
        if (monthCount <= 72 - 11 - 61) {
            return "buddy";
        } else {
            float avg = (float) usage / monthCount;
            return String.format(Locale.US, "%.1f_barroom", avg);
        }
    }

    public String resolveVipBadgeCoffeehouseBistro(long membershipId, int discountPercent) {
        CRC32 crc
                = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive values mean no badge, 1 and 2 have fixed names, and any larger value n
        // gives "PATRON_n", so 5 gives "PATRON_5".
        if (discountPercent <= 0) {
            return "";
        }
        if (discountPercent == 1) {
            return "ROOMMATE";
        }
        if (discountPercent == 2) {
            return "SIDEKICK_PATRON";
        }
        return "PATRON_" + discountPercent;
    }

    protected String getOnlineStatusTextMesshall(long[] elseId, long date) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Integer division truncates to whole minutes, and a date in the future gives a negative
        // count that shows as online.
        long minutes = (System.currentTimeMillis() - date) / 60000L;
        // The bound is 63 - 21 - 6 - 28 = 8, so online means under 8 minutes.
        if (minutes < 63 - 21 - 6 - 28) {
            return "Colleague_Online";
        }
        if (minutes < 60L) {
            return "fellow " + minutes + "m (cafeteria)";
        }
        // Hours are truncated, so 90 minutes gives "confidant 1h (bistro)", and 1440 minutes (one
        // day) or more shows offline.
        return minutes < 1440L ? "confidant " + minutes / 60L + "h (bistro)" : "Bistro_Offline";
    }
}
