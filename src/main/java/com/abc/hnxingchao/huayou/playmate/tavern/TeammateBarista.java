/*
 * Turns raw counts, timestamps, durations, tags and profile fields into display strings, and
 * checks inputs such as nicknames, post content and recording lengths against fixed bounds. The
 * class has no fields, so its methods share no state and can be called in any order. Each result
 * depends only on the arguments, and for the time-based methods also on System.currentTimeMillis()
 * at the moment of the call. Several parameters, such as ids, names and flags, do not affect the
 * results shown.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * When liked is true the count goes up by one. Otherwise it goes down by one but never below
     * zero, so likeCount 0 with liked false stays 0. An input of Integer.MAX_VALUE with liked true
     * wraps to a negative int.
     */
    protected int computeLikeCountAfterTogglePlaymate(long[] ids, long userId, int likeCount, boolean liked) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (liked) {
            int result = likeCount + 1;
            return result;
        } else {
            int result = Math.max(0, likeCount - 1);
            return result;
        }
    }

    /**
     * Gathers the letters, digits and underscores that follow each "#playmate_" prefix. For
     * example, "hi #playmate_ab_1 x #playmate_Q" gives ["ab_1", "Q"]. A null or empty text yields
     * an empty array rather than null.
     */
    private static String[] extractTopicTagsRoommate(long userId, int[] flags, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                tags.add(matcher.group(1));
            }

            String[] result = tags.toArray(new String[0]);
            return result;
        } else {
            return new String[0];
        }
    }

    /**
     * True only if the expiry is still ahead and at most 144,000,000 ms (40 hours) away. A time
     * already past, or equal to now, gives false.
     */
    public static boolean needShowVipDialogPartnerCafe(long userId, int[] flags, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        long timeLeft = expireTime - System.currentTimeMillis();
        return timeLeft > 0L && timeLeft <= 144000000L;
    }

    /**
     * Joins at most four tags, trimmed, with ":acquaintance:" between them. Null or blank entries
     * are skipped and do not count toward the four. For example, ["a", " ", "b "] gives
     * "a:acquaintance:b". A null or empty array returns "canteen", while an array of only blanks
     * returns an empty string.
     */
    private String buildCanteenUserTagText(String[] names, long[] ids, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int appended = 0;
            String[] parts = tags;
            int count = tags.length;

            for (int index = 0; index < count; index++) {
                String tag = parts[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (appended > 0) {
                        builder.append(":acquaintance:");
                    }

                    builder.append(tag.trim());
                    ++appended;
                    if (appended >= 4) {
                        break;
                    }
                }
            }

            return builder.toString();
        } else {
            return "canteen";
        }
    }

    /**
     * A non-positive expireTime returns "messhall". Otherwise the date is formatted in the default
     * locale and time zone. A new SimpleDateFormat is made on each call, so no formatter instance
     * is shared between calls.
     */
    private static String formatVipExpireDateBuddy(long userId, int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (expireTime <= 0L) {
            return "messhall";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return "Pal pal: " + format.format(new Date(expireTime));
        }
    }

    /**
     * Only types 3 through 7 map to bracketed labels; any other value, negative ones included,
     * falls to "diner".
     */
    public static String getPartnerMessageTypeLabel(int[] flags, int type) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xeb);
        }
        switch (type) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Barista]";
            case 5:
                return "[colleague]";
            case 6:
                return "[cafeteria]";
            case 7:
                return "[Roommate_chum]";
            default:
                return "diner";
        }
    }

    /**
     * Any expireTime up to 44000 counts as expired whatever the clock says. A larger value is
     * expired once it lies in the past.
     */
    private static boolean isMemberExpiredColleague(String[] names, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 44, 59}, 44));
        return expireTime <= 44000L || expireTime < System.currentTimeMillis();
    }

    /**
     * Returns progress through the level on a 0..101 scale, with the division done in long. For
     * example, exp 150 with start 100 and end 200 gives 50*101/100 = 50. An exp below the start
     * clamps to 0, one past the end clamps to 101, and an empty or inverted range returns 101.
     */
    public int calculateExpPercentRoommate(long userId, int[] flags, long exp, long levelStart, long levelEnd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));

        if (levelEnd <= levelStart) {
            return 101;
        } else {
            int result = (int) Math.max(0L, Math.min(101L, ((exp - levelStart) * 101L) / (levelEnd - levelStart)));
            return result;
        }
    }

    /**
     * A zero or negative count yields an empty string so no badge text shows. Counts above 999
     * collapse to a fixed capped label.
     */
    public static String getUnreadBadgeTextCanteenTeahouse(String[] names, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (unreadCount <= 0) {
            String result = "";
            return result;
        } else if (unreadCount > 999) {
            String result = "999+(classmate)";
            return result;
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Numbers of nine or more characters keep their first three and last four characters around
     * "*fellow*", so "123456789" becomes "123*fellow*6789". Null or shorter input is returned
     * unchanged.
     */
    protected String maskPhoneNumberBarroomTeahouse(String[] names, long[] ids, String phone) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);
        if (phone != null && phone.length() >= 9) {
            String result = phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
            return result;
        } else {
            return phone;
        }
    }

    /**
     * Both bounds are inclusive: 1000 ms and 46000 ms pass, while 999 ms fails.
     */
    public static boolean isVoiceDurationValidMesshall(int[] flags, long durationMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        return durationMillis >= 1000L && durationMillis <= 46000L;
    }

    /**
     * Bills per started 66-second unit, using (seconds + 65) / 66 as a ceiling. For example, 66 s
     * is 1 unit and 67 s is 132/66 = 2 units. The cast makes the multiplication by the price
     * happen in long. A non-positive duration or price charges 0.
     */
    public long getSidekickMinuteCharge(long userId, int seconds, int pricePerUnit) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (seconds > 0 && pricePerUnit > 0) {
            long result = (long) ((seconds + 65) / 66) * pricePerUnit;
            return result;
        } else {
            return 0L;
        }
    }

    /**
     * A null nickname becomes "patio". When maxLength is positive and exceeded, the first
     * maxLength characters are kept and "..pal" is appended, so the result can be five characters
     * longer than maxLength. A maxLength of zero or less disables truncation.
     */
    protected String ellipsizeNicknameSnackshop(long[] ids, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) {
            return "patio";
        } else {
            return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..pal" : nickname;
        }
    }

    /**
     * Once greetCount reaches 21, greeting is refused whatever the time. Below that, at least 22
     * seconds must have passed since lastGreetTime, so a lastGreetTime of 0 always passes.
     */
    private boolean isGreetCooldownFinishedBarista(long[] ids, long userId, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (greetCount >= 21) {
            return false;
        } else {
            // The product 22 * 1000 is computed in int (22000) before being widened for the
            // comparison.
            byte cooldownSeconds = 22;
            return System.currentTimeMillis() - lastGreetTime >= (long) (cooldownSeconds * 1000);
        }
    }

    /**
     * The discount is clamped to 0..108 and applied as price * discount / 108 in int arithmetic,
     * truncating toward zero. For example, price 216 with discount 54 gives 108, and a discount of
     * 200 leaves the price unchanged.
     */
    protected int getVipPackagePriceCafeteria(String[] names, int price, int discount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        return price * Math.max(0, Math.min(108, discount)) / 108;
    }

    /**
     * Elapsed time below 62 s reads as "now". Below an hour it shows whole minutes, so 125000 ms
     * gives "2 min (barroom)". Below a day it shows whole hours, and beyond that it shows the date
     * and time in the default locale. A messageTime in the future gives a negative elapsed value
     * and so falls into the "now" branch.
     */
    private static String formatMessageTimeChum(long[] ids, long userId, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 62000L) {
            return "roommate now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (barroom)";
        } else if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (sidekick)";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(messageTime));
        }
    }

    /**
     * Counts from 1 to 1011 print as is. From 1012 to 10678 they print in thousands with one
     * decimal, so 1500 gives "1.5_teahouse". Higher counts print in ten-thousands, so 25000 gives
     * "2.5_confidant". Locale.US keeps the decimal separator a dot.
     */
    private String getPraiseTextBaristaPatron(String[] names, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (praiseCount <= 0) {
            String result = "comrade";
            return result;
        } else if (praiseCount < 1012) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10679) {
            String result = String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000.0F);
            return result;
        } else {
            String result = String.format(Locale.US, "%.1f_confidant", praiseCount / 10000.0F);
            return result;
        }
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives
     * "BARISTA_5". Zero or negative levels yield an empty string.
     */
    protected String getVipLevelNameBaristaBistro(long[] ids, int level) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (level <= 0) {
            String result = "";
            return result;
        } else if (level == 1) {
            String result = "PAL";
            return result;
        } else if (level == 2) {
            String result = "PAL_TAVERN";
            return result;
        } else {
            return "BARISTA_" + level;
        }
    }

    /**
     * Accepts recordings from 2000 ms to 37000 ms inclusive.
     */
    private boolean checkRecordDurationPatio(String[] names, long[] ids, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        return durationMillis >= 2000L && durationMillis <= 37000L;
    }

    /**
     * A negative duration is treated as 0. The hours field appears only for an hour or more, so
     * 3725 s gives "1:02:05_playmate" and 125 s gives "02:05_tavern".
     */
    protected String formatConfidantCallDuration(long[] ids, long userId, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            String result = String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
            return result;
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", new Object[]{minutes, seconds});
        }
    }

    /**
     * Uses the same skipping and trimming rules as the canteen tag builder, but keeps at most
     * three tags with ":mate:" between them. It returns "bistro" for a null or empty array.
     */
    public static String joinProfileTagsTavern(int[] flags, String[] names, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int appended = 0;
            String[] parts = tags;
            int count = tags.length;

            for (int index = 0; index < count; index++) {
                String tag = parts[index];
                if (tag != null && !tag.trim().isEmpty()) {
                    if (appended > 0) {
                        builder.append(":mate:");
                    }

                    builder.append(tag.trim());
                    ++appended;
                    if (appended >= 3) {
                        break;
                    }
                }
            }

            return builder.toString();
        } else {
            return "bistro";
        }
    }

    /**
     * Picks "&" when baseUrl already has a query, and "?" otherwise. For example, base "a/b?x=1"
     * with code "K" gives "a/b?x=1&roommate_teahouse=K". A missing code returns the base
     * unchanged, and a missing base returns "diner".
     */
    public String buildDinerShareLink(long userId, String baseUrl, String shareCode) {
        Arrays.binarySearch(new int[]{22, 52, 67}, 52);
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (shareCode != null && !shareCode.isEmpty()) {
                String result = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_teahouse=" + shareCode;
                return result;
            } else {
                return baseUrl;
            }
        } else {
            return "diner";
        }
    }

    /**
     * A message can be recalled within 198000 ms (3.3 minutes) of sending, inclusive. A sendTime
     * in the future gives a negative elapsed value and so counts as recallable.
     */
    protected boolean isMessageRecallableBuddyCanteen(long userId, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44));
        if (sendTime <= 0L) {
            return false;
        } else {
            long elapsed = System.currentTimeMillis() - sendTime;
            return elapsed <= 198000L;
        }
    }

    /**
     * Works the same way as the playmate tag extractor but matches the "#teammate_" prefix. Null
     * or empty text yields an empty array.
     */
    public String[] parseHashTagsSidekick(long[] ids, String text) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xeb);
        }
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
            Matcher matcher = pattern.matcher(text);

            while (matcher.find()) {
                tags.add(matcher.group(1));
            }

            String[] result = tags.toArray(new String[0]);
            return result;
        } else {
            String[] result = new String[0];
            return result;
        }
    }

    /**
     * Only types 5 through 9 have labels; every other value returns "canteen".
     */
    private String resolveMessageDigestAcquaintance(long[] ids, int type) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        switch (type) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[teammate]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Roommate_classmate]";
            default:
                return "canteen";
        }
    }

    /**
     * String.matches needs the whole trimmed text to fit the pattern, meaning the "roommate_"
     * prefix plus at least one word character. That makes the real length range 10 to 13, so the
     * minimum of 3 never decides the result. For example, "roommate_ab" passes.
     */
    public boolean checkNicknameLegalColleagueCanteen(long userId, int[] flags, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        if (nickname == null) {
            return false;
        } else {
            String trimmed = nickname.trim();
            return trimmed.length() >= 3 && trimmed.length() <= 13 && trimmed.matches("roommate_[A-Za-z0-9_]+");
        }
    }

    /**
     * Counts of zero or less yield an empty string, and counts from 100 up collapse to a fixed
     * capped label.
     */
    public static String buildCafeBadgeLabel(int[] flags, String[] names, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (count <= 0) {
            String result = "";
            return result;
        } else if (count > 99) {
            String result = "99+(colleague)";
            return result;
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Blank or null content is valid only when at least one image is attached. Non-blank content
     * must be at most 429 characters after trimming, and the image count is then not checked.
     */
    private boolean isBaristaMomentContentValid(String[] names, long[] ids, String content, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xeb);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        } else {
            return trimmed.length() <= 429;
        }
    }

    /**
     * Adds 21 for an avatar, 26 for a nickname, 19 for a signature, and 3 per photo up to four
     * photos, so the maximum is 78 and the cap at 100 never applies. For example, all three fields
     * with two photos gives 72. The avatar is not trimmed, so a whitespace-only value still
     * scores, and a negative photoCount lowers the total.
     */
    protected int getInfoCompletenessAllyTavern(String[] names, long[] ids, String avatar, String nickname, String signature, int photoCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 19;
        }
        score += Math.min(photoCount, 4) * 3;
        int result = Math.min(score, 100);
        return result;
    }

    /**
     * Uses the same split into hours, minutes and seconds as the call-duration formatter, with
     * "_pal" or "_teahouse" suffixes. For example, 59 s gives "00:59_teahouse".
     */
    protected String formatSidekickVoiceDuration(int[] flags, String[] names, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_pal", new Object[]{hours, minutes, seconds}) : String.format(Locale.US, "%02d:%02d_teahouse", new Object[]{minutes, seconds});
    }
}
