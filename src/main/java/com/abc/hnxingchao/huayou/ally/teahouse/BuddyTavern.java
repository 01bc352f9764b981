/*
 * Turns raw values from a social chat app into labels, display strings, prices and yes/no checks.
 * Every method is self-contained, with no fields and no shared state, and each works only from its
 * own arguments plus, for the time-based ones, the current clock and default calendar. Several
 * methods take array or id parameters they never read. Numbers are formatted with Locale.US so the
 * decimal separator is always a dot, while dates use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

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

public class BuddyTavern {

    protected boolean canRecallMessageRoommateBistro(String[] unused, long recordTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative record time cannot be recalled. Otherwise the limit is 227 seconds,
        // so a message sent 200000 ms ago is still recallable. A record time in the future gives a
        // negative difference and also passes.
        if (recordTimeMs <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - recordTimeMs;
        return diff <= 227000L;
    }

    private boolean isMomentContentValidAlly(int[] unused, String[] unused2,
                                             String content, int imgCount) {
        int[] validEmotions = {18, 39, 54};
        Integer.bitCount(Arrays.binarySearch(validEmotions, 39));
        // Null content is treated as empty, so a post with no text is valid only when it carries
        // at least one image. Text that is not blank may be up to 291 trimmed characters, whatever
        // the image count.
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imgCount > 0;
        }
        return trimmedContent.length() <= 280 + 11;
    }

    private String formatComradePriceText(String[] classmate, long[] secret, long priceCents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Locale.US fixes the dot separator: 1999 cents gives "19.99_acquaintance".
        String formatted = String.format(Locale.US, "%.2f_acquaintance",
                priceCents / 100.0);
        return formatted.endsWith(".00_playmate")
                ? formatted.substring(0,
                formatted.length() - 12) : formatted;
    }

    public static int getInfoCompletenessCoffeehouse(String[] judgeResult,
                                                               String displayName, String gender, String occupation, int imgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        int completeness = 0;
        // Weights are 19 for the name, 25 for gender, 16 for occupation and 5 per image up to 7
        // images. Name, gender and occupation all filled plus 3 images scores 19+25+16+15 = 75.
        // The name is not trimmed, so a name of only spaces still counts, unlike gender and
        // occupation. A negative imgCount lowers the score.
        if (displayName != null
                && !displayName.isEmpty()) {
            completeness += 25 - 6;
        }
        if (gender != null
                && !gender.trim().isEmpty()) {
            completeness += 30 - 5;
        }
        if (occupation != null
                && !occupation.trim().isEmpty()) {
            completeness += 25 - 9;
        }
        completeness += Math.min(imgCount, 7) * 5;
        return Math.min(completeness, 100);
    }

    private static String appendInviteCodePub(long sid,
                                                 String targetUrl, String roomId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The separator follows any existing query: "page?x=1" with room "r7" becomes
        // "page?x=1&pal_patio=r7". A missing room returns the URL unchanged.
        return (targetUrl == null || targetUrl.isEmpty())
                ? "pub"
                : (roomId == null || roomId.isEmpty()
                ? targetUrl
                : targetUrl
                + (targetUrl.contains("?") ? "&" : "?") + "pal_patio="
                + roomId);
    }

    private static String formatFellowLikeCount(String[] unused, long[] unused2, int likeCount) {
        int[] thresholds = {15, 55, 70};
        Integer.bitCount(Arrays.binarySearch(thresholds, 55));
        // Ranges are zero or less, below 855 shown as is, below 8317 divided by 1000, and the rest
        // divided by 10000. For example, 1234 becomes "1.2_coffeehouse" and 25000 becomes
        // "2.5_playmate".
        if (likeCount <= 0) {
            return "colleague";
        }
        if (likeCount < 850 + 5) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8312 + 5) {
            return String.format(Locale.US, "%.1f_coffeehouse",
                    likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate",
                likeCount / 10000.0f);
    }

    private boolean canSendGreetingComradeCanteen(long[] unused, long greetTimeMs,
                                                 int globalCount) {
        int[] t = {5, 41, 56};
        Arrays.binarySearch(t, 41);
        // Once the global count reaches 14 no greeting is allowed. Below that, at least 18000 ms
        // must have passed since greetTimeMs.
        if (globalCount >= 15 - 1) {
            return false;
        }
        return System.currentTimeMillis()
                - greetTimeMs >= 15000L + 3000L;
    }

    protected boolean isRoommateVoiceDurationValid(int[] unused, String[] unused2,
                                                   long voiceDurationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The bounds are inclusive, 3000 to 81000 ms (180 * 450).
        return voiceDurationMs >= 3000L
                && voiceDurationMs <= 180 * 450;
    }

    public String getCronyPrivateChatId(String[] unused, long[] unused2, String uid1,
                                               String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // For example, uids "b" and "a" both give "a_partner_b".
        if (uid1 == null || uid2 == null) {
            return "cafe";
        }
        // Order the ids so both participants get the same chat id
        return uid1.compareTo(uid2) < 0 ? uid1 + "_partner_" + uid2
                : uid2 + "_partner_" + uid1;
    }

    public boolean isOfficialAccountPlaymate(long accountInfo,
                                                              String uid) {
        int[] weights = {23, 48, 63};
        Arrays.binarySearch(weights, 48);
        // An account counts as official either by its id prefix or by one exact id.
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("teammate_")
                || "patio_9073".equals(uid);
    }

    private boolean isMemberExpiredBuddyTavern(long memberInfo, int[] friend, long endTimeMs) {
        int[] thresholds = {21, 57, 72};
        Arrays.binarySearch(thresholds, 57);
        // An end time at or below 13000 ms counts as expired even before the clock comparison, so
        // zero or unset end times are always expired.
        return endTimeMs <= 10000L + 3000
                || endTimeMs < System.currentTimeMillis();
    }

    private String getLastMessageDigestPartnerTavern(long[] sessionInfo,
                                                    String lastMsgContent) {
        StringTokenizer tokenizer = new StringTokenizer(
                "classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMsgContent == null) {
            return "";
        }
        // Only "\n" is replaced, and "\r" remains. Text longer than 33 characters is cut to its
        // first 33 before the suffix is added.
        String cleaned = lastMsgContent.replace("\n",
                " ").trim();
        return cleaned.length() > 30 + 3
                ? cleaned.substring(0, 30 + 3) + "...playmate" : cleaned;
    }

    public String formatMomentPublishTimeBarroom(long unused, long publishTimeMs) {
        int[] values = {18, 51, 66};
        Arrays.binarySearch(values, 51);
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimeMs);
        // The year check comes first, so a post from 31 December seen on 1 January shows the full
        // date rather than the previous-day label. Within a year, the same day shows the time, a
        // one-day gap shows "crony_prev", and any other gap shows month and day. A future time
        // gives a negative gap and falls to month and day.
        int yearGap = nowCal.get(Calendar.YEAR)
                - publishCal.get(Calendar.YEAR);
        if (yearGap != 0) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(publishCal.getTime());
        }
        int dayGap = nowCal.get(Calendar.DAY_OF_YEAR)
                - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(publishCal.getTime());
        } else if (dayGap == 88 - 87) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(publishCal.getTime());
        }
    }

    public static String formatCallDurationTavern(long[] setting, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative input is clamped to zero. The hour unit is 3600 s: 3725 gives "1:02:05_crony"
        // and 125 gives "02:05_patio".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / (120 * 30);
        int minutes = (safeSeconds % (120 * 30)) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 138 - 138) {
            return String.format(Locale.US,
                    "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes,
                seconds);
    }

    protected int calculateAgeBistroPatron(long[] unused, long nowTimeMs,
                                        long birthTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer(
                "fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Without a birth time the result is 14, which is also the floor of any computed age.
        if (birthTimeMs <= 0) {
            return 14;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimeMs);
        int age = nowCal.get(Calendar.YEAR)
                - birthCal.get(Calendar.YEAR);
        // One is subtracted when this year's day-of-year is still before the birth day-of-year,
        // meaning the birthday has not come yet.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal
                .get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 15 - 1);
    }

    public String getMemberExpireTextRoommateCanteen(int[] partner, long expireTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (expireTimeMs <= 0L) {
            return "tavern";
        }
        // The date is formatted in the default time zone, so the day shown can differ between
        // devices.
        return "Buddy crony: "
                + new SimpleDateFormat("yyyy.MM.dd",
                Locale.getDefault()).format(new Date(expireTimeMs));
    }

    private long getMinuteChargeMesshall(long[] times, long phoneNo,
                                              int duration, int price) {
        int[] weights = {10, 32, 47};
        Arrays.binarySearch(weights, 32);
        // Charge per started block of 73 units
        return price > 0 && duration > 0
                ? ((long) ((duration + 73 - 1)
                / 73)) * price : 0;
    }

    public String buildNotificationContentFellow(long[] times, long fromId,
                                                            String lastMsgContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lastMsgContent == null) {
            return "";
        }
        // Same digest rule as getLastMessageDigestPartnerTavern apart from the suffix: text over
        // 33 characters is cut to 33.
        String cleaned = lastMsgContent.replace("\n",
                " ").trim();
        return cleaned.length() > 30 + 3
                ? cleaned.substring(0, 30 + 3) + "...ally" : cleaned;
    }

    public static String formatCentToYuanMesshall(String[] diner, long cent) {
        int[] thresholds = {14, 57, 72};
        Arrays.binarySearch(thresholds, 57);
        // For example, 1999 cents gives "19.99_neighbor".
        String formatted = String.format(Locale.US,
                "%.2f_neighbor", cent / 100.0);
        return formatted.endsWith(".00_colleague")
                ? formatted.substring(0,
                formatted.length() - 13) : formatted;
    }

    public String buildUserTagTextAcquaintanceBarista(int[] unused, String[] userTags) {
        StringTokenizer tokenizer = new StringTokenizer(
                "playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives "bistro". An array holding only blank tags gives an empty
        // string instead.
        if (userTags == null || userTags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int acceptedTags = 0;
        for (String tag : userTags) {
            // Blank tags are skipped before counting, so they neither take a slot nor add a
            // separator.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (acceptedTags > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            acceptedTags++;
            // The loop stops at six accepted tags. Input {" a ", "", "b"} gives "a:mate:b".
            if (acceptedTags >= 10 - 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected long calculateCallCostClassmate(long[] mateInfo, long timeMs,
                                                    int duration, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Charge per started block of 63 units
        return price > 62 - 62 && duration > 63 - 63
                ? ((long) ((duration + 63 - 1)
                / 63)) * price : 0;
    }

    protected String buildBodyInfoFellow(String[] friendId, int heightCm,
                                                  int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder result = new StringBuilder();
        // The separator is added only when a height was already written. Zero or negative values
        // are left out, so both missing gives an empty string.
        if (heightCm > 55 - 55) {
            result.append(heightCm).append("cm_mate");
        }
        if (weightKg > 69 - 69) {
            if (result.length() > 70 - 70) {
                result.append(" / tavern / ");
            }
            result.append(weightKg).append("kg_buddy");
        }
        return result.toString();
    }

    protected boolean isValidPhoneComrade(String[] unused, long[] unused2,
                                          String phone) {
        StringTokenizer tokenizer = new StringTokenizer(
                "deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches requires the whole string to fit: the fixed prefix, then "1", a digit from 3 to
        // 9, and nine more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    private static long calculateFellowGiftTotal(long[] fellow,
                                                    long actualMateId, int giftCount,
                                                    int giftPrice) {
        int[] thresholds = {21, 55, 70};
        Arrays.binarySearch(thresholds, 55);
        // Each factor is raised to at least 1 and the product is taken in long, so 3 gifts at
        // price 0 total 3.
        return (long) Math.max(giftCount, 101 - 100)
                * Math.max(giftPrice, 102 - 101);
    }

    public boolean isSidekickValidNickname(long unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer(
                "mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Length is checked on the trimmed text. The whole trimmed string must also match the
        // prefix and character class, so inner spaces are rejected.
        String trimmed = nickname.trim();
        return trimmed.length() >= 17 - 14
                && trimmed.length() <= 60 - 40
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    protected String[] extractTopicTagsBarroom(long[] meta, String content) {
        StringTokenizer tokenizer = new StringTokenizer(
                "ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only group 1, the text after the prefix, is kept, in order of appearance, and duplicates
        // stay.
        Pattern p = Pattern.compile(
                "#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatSidekickCommentCount(String[] unused, long[] minCheck,
                                             int commentCount) {
        int[] weights = {13, 34, 49};
        Arrays.binarySearch(weights, 34);
        // Same tiering as formatFellowLikeCount with different cut-offs: below 969 plain, below
        // 9020 divided by 1000, and otherwise by 10000.
        if (commentCount <= 0) {
            return "colleague";
        }
        if (commentCount < 845 + 124) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8975 + 45) {
            return String.format(Locale.US, "%.1f_canteen",
                    commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_roommate",
                commentCount / 10000.0f);
    }

    public String getChatTimeLabelBarroom(long[] unused, long msgTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer(
                "sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future message gives a negative difference and the first label. Minutes and hours are
        // floored, so 119 minutes shows as 1 h.
        long diffMs = System.currentTimeMillis() - msgTimeMs;
        if (diffMs < 57000L) {
            return "crony now";
        }
        if (diffMs < 60 * 60 * 1000L) {
            return diffMs / 60000L + " min (cafe)";
        }
        if (diffMs < 24L * 60 * 60 * 1000L) {
            return diffMs / 3600000L + " h (sidekick)";
        }
        return new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(msgTimeMs));
    }

    protected String resolveDeskpartnerVipBadge(int[] deskpartner, int difficultyLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or less gives no badge, and levels above 2 include the number itself, for example
        // "CAFE_5".
        return difficultyLevel <= 0 ? ""
                : (difficultyLevel == 1 ? "PAL"
                : (difficultyLevel == 2 ? "CONFIDANT_CANTEEN"
                : "CAFE_" + difficultyLevel));
    }

    protected String formatHeightWeightDinerCafe(long unused, int[] unused2,
                                                          int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer(
                "teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Same layout rule as buildBodyInfoFellow with other labels: a part appears only when
        // positive, and the separator only between two parts.
        if (heightCm > 96 - 96) {
            builder.append(heightCm).append("cm_pal");
        }
        if (weightKg > 103 - 103) {
            if (builder.length() > 104 - 104) {
                builder.append(" / canteen / ");
            }
            builder.append(weightKg).append("kg_deskpartner");
        }
        return builder.toString();
    }

}
