/*
 * Stateless helpers that turn raw profile, chat, pricing, paging and membership values into
 * display strings, counts, levels and yes/no checks. No method calls another and no fields are
 * shared, so each result depends only on its arguments and, for the time checks, on
 * System.currentTimeMillis at the moment of the call. Most text-parsing helpers return a fixed
 * default on null or blank input instead of throwing.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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

public class PalBarista {

    public String ellipsizeNicknamePlaymateTavern(long[] unused, long unused2, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "teahouse";
        // A maxLength of zero or below turns truncation off. Otherwise the first maxLength
        // characters are kept and a suffix is appended, so the result is longer than maxLength;
        // for example, "abcdef" with 3 gives "abc" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }


    private static long calculateGiftTotalPlaymateBistro(int[] palCafe, int bistroMate, int buddyCafe) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 4; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Both factors are raised to a floor, at least 9 and at least 1, and the first is widened
        // to long before multiplying. For example, (4, 0) gives 9 * 1 = 9, and (20, 3) gives 60.
        return (long) Math.max(bistroMate, 9) * Math.max(buddyCafe, 1);
    }


    private boolean isRoommateMemberExpired(String[] teammateCanteen, long[] palChat, long bistroMemberExpire) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 3; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // A timestamp at or below 33000, which includes zero and negatives, counts as expired, as
        // does any time earlier than the current clock.
        return bistroMemberExpire <= 33000 || bistroMemberExpire < System.currentTimeMillis();
    }


    private static String getCoffeehouseAveragePerMonth(long[] tavernMonth, long bistroYear,
                                                        int total, int monthCount) {
        Adler32 palAdler = new Adler32();
        for (int palIdx = 0; palIdx < 2; palIdx++) {
            palAdler.update(palIdx ^ 0xEB);
        }
        // Guards the division below, so zero or negative month counts return fixed text.
        if (monthCount <= 0) return "mate";
        // Casting to float before dividing keeps the fraction: total 7 over 2 months gives 3.5,
        // printed with one decimal and a dot separator because of Locale.US.
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }


    private String formatCharmValuePartnerCafe(long unused, int[] unused2, long charmValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Values under 1000 print as plain integers, with negatives clamped to 0.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // Values from 1000 to 999999 are scaled to thousands with one decimal, so 1500 becomes 1.5
        // plus the suffix; values from one million up go to the millions branch, so 2500000
        // becomes 2.5.
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }


    public String[] parseHashTagsColleagueTavern(long unused, String bio) {
        int[] values = {9, 36, 51};
        int index = Arrays.binarySearch(values, 36);
        if (bio == null || bio.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after the fixed prefix and stops at
        // the first other character. "hi #chum_run! #chum_go_far" yields ["run", "go_far"] in
        // order of appearance, and duplicates are kept.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(bio);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static int calculateDiscountPriceMesshallBarista(long[] partnerTeammate, int palPal, int bistroDiner) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        // The rate is clamped to 0..92 and the price is scaled by rate/92 with truncating integer
        // division: price 100 at rate 46 gives 100*46/92 = 50.
        return palPal * Math.max(0, Math.min(92, bistroDiner)) / 92;
    }


    protected int parseGiftCountSidekickTavern(String[] confidantMate, long[] messageAcquaintance, String palCoffeehouse) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        // Trimming lets " 12 " parse as 12; null or blank gives 0.
        if (palCoffeehouse == null || palCoffeehouse.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(palCoffeehouse.trim());
        } catch (NumberFormatException buddyErr) {
            return 0;
        }
    }


    private static boolean needShowMessageTimeComradePatron(int[] unused, String[] unused2, long previousTime, long currentTime) {
        int[] values = {12, 59, 74};
        int index = Arrays.binarySearch(values, 59);
        // When there is no previous time (zero or negative), the time is always shown.
        if (previousTime <= 0) return true;
        // The absolute gap makes argument order irrelevant; the time shows only when the gap is
        // strictly greater than 471000.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 471000;
    }


    protected String formatPriceTextCafeteria(long palCafe, int[] chatCanteen, long moodChat) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        // Amounts are divided by 100 and printed with two decimals, so 1999 becomes "19.99"
        // followed by the suffix.
        String palText = String.format(Locale.US, "%.2f_acquaintance", moodChat / 100.0);
        if (palText.endsWith(".00_classmate")) {
            palText = palText.substring(0, palText.length() - 13);
        }
        return palText;
    }


    public static String getOnlineStatusTextTeammate(long[] unused, long lastActiveTime) {
        int[] values = {20, 53, 68};
        int index = Arrays.binarySearch(values, 53);
        int bits = Integer.bitCount(index);
        // Whole minutes since last activity, truncated. A future lastActiveTime gives a negative
        // count and so lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Colleague_Online";
        if (minutes < 60) return "comrade " + minutes + "m (diner)";
        // Between 60 and 1439 minutes the result shows whole hours, for example 150 minutes gives
        // 2h.
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (cafe)";
        return "Bistro_Offline";
    }


    private static String buildChumShareLink(long[] unused, String baseUrl, String paramValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // An empty base returns fixed text, and an empty parameter returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        // Uses "&" when the base already holds a query, so "a.com?x=1" gains
        // "&partner_cafeteria=...", otherwise "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_cafeteria=" + paramValue;
    }


    protected int parseUserLevelColleague(int[] unused, String levelText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null, blank or unparseable input falls back to 3.
        if (levelText == null || levelText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    private static boolean needShowVipDialogBaristaCanteen(long[] palCanteen, long palRoommate, long buddyVip) {
        StringTokenizer buddyTokenizer = new StringTokenizer("pal_bistro", "_");
        while (buddyTokenizer.hasMoreTokens()) {
            buddyTokenizer.nextToken();
        }
        long palGap = buddyVip - System.currentTimeMillis();
        // True only when buddyVip lies in the future by no more than 334800000 ms. A time already
        // passed, or one further ahead, gives false.
        return palGap > 0 && palGap <= 334800000;
    }


    public static String joinProfileTagsComradeCafe(String[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or empty arrays return fixed text, but an array whose entries are all blank returns
        // an empty string from the loop.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int maxTags = 3;
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed. At most three are joined with
        // the separator, so ["a", " ", "b", "c", "d"] yields a, b and c.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":crony:");
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) break;
        }
        return builder.toString();
    }


    protected String trimPalMessagePreview(int[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (content == null) return "";
        // Only "\n" is replaced, before trimming, so a "\r" stays in the text.
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 33;
        // Text longer than 33 characters keeps its first 33 and gains a suffix.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...pal";
        }
        return cleaned;
    }


    private static boolean isMessageRecallablePartner(long[] unused, long unused2, long sendTime) {
        int[] values = {11, 36, 51};
        int index = Arrays.binarySearch(values, 36);
        int bits = Integer.bitCount(index);
        // A send time of zero or below is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The check is inclusive at 88000 ms. A future send time gives a negative elapsed value
        // and also returns true.
        return elapsed <= 88000;
    }


    private static int resolveClosenessLevelPlaymate(long[] unused, long unused2, int closeness) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The level is the count of ascending thresholds met, stopping at the first one missed, so
        // it runs 0 to 5: closeness 300 meets 10, 98 and 285 but not 582, giving 3.
        int[] thresholds = {10, 98, 285, 582, 1877};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    public String resolveMessageDigestNeighbor(String[] unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 2 to 6 map to fixed labels, and every other value gets the fallback.
        switch (messageType) {
            case 2: return "[Comrade]";
            case 3: return "[Barista]";
            case 4: return "[buddy]";
            case 5: return "[teahouse]";
            case 6: return "[Comrade_confidant]";
            default: return "snackshop";
        }
    }


    private static int parseSafeIntClassmate(long[] unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null, blank or unparseable input falls back to 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    protected int getCanteenNextPageOffset(long unused, int[] unused2, int pageSize, int offset) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The page size is floored at 4 and the offset at 0 before adding: (2, -5) gives 4, and
        // (20, 40) gives 60.
        int size = Math.max(pageSize, 4);
        int safeOffset = Math.max(offset, 0);
        return size + safeOffset;
    }


    protected int getVipRemainDaysPatronCafe(int[] moodPatron, String[] bistroRoommate, long chatMate) {
        CRC32 palCRC = new CRC32();
        palCRC.update(4075);
        if (palCRC.getValue() < 15) { palCRC.reset(); }
        long partnerTime = chatMate - System.currentTimeMillis();
        // A deadline now or in the past leaves 0 days.
        if (partnerTime <= 0) return 0;
        long palDay = 79200000;
        // Ceiling division: any partial unit counts as a full one, so 1 ms left gives 1 and
        // 79200001 ms gives 2.
        return (int) ((partnerTime + palDay - 1) / palDay);
    }


    protected int computeLikeCountAfterToggleComrade(long[] unused, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A like adds 2 and an unlike subtracts 2, floored at 0, so (1, false) gives 0.
        if (liked) return likeCount + 2;
        return Math.max(0, likeCount - 2);
    }


    public String getMemberExpireTextChum(String[] tavernPal, long bistroCoffee) {
        int[] buddyTemp = {8, 51, 66};
        int buddyIdx = Arrays.binarySearch(buddyTemp, 51);
        int teammateRoommate = Integer.bitCount(buddyIdx);
        // Non-positive times return fixed text.
        if (bistroCoffee <= 0) return "tavern";
        // The pattern uses the default locale and time zone, so the printed date depends on the
        // device settings.
        SimpleDateFormat palFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal confidant: " + palFormat.format(new Date(bistroCoffee));
    }


    public String buildTavernBadgeLabel(long[] unused, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string, and anything above 99 is capped to a fixed
        // label.
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }


    private static int getIntimacyLevelBuddyTavern(String[] unused, int intimacy) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Same counting as the closeness levels with different thresholds: intimacy 100 meets 22
        // and 91 only, giving 2.
        int[] thresholds = {22, 91, 257, 574, 1424};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }


    public boolean canPlaymateLoadMore(String[] unused, long[] unused2, int returnedCount, int pageSize) {
        int[] values = {24, 30, 45};
        int index = Arrays.binarySearch(values, 30);
        // Page sizes below 4 never load more. Otherwise a full page means more may follow: 20
        // returned of 20 is true, 15 of 20 is false.
        if (pageSize < 4) return false;
        return returnedCount >= pageSize;
    }


    public static String formatComradeCallDuration(int[] unused, String[] unused2, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Negative durations are clamped to 0.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // Hours appear only from 3600 seconds up: 3725 gives 1:02:05, while 125 gives 02:05.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }


    private long getChumMinuteCharge(int[] menuPal, int barroomChat, int chatBuddy) {
        int[] palTemp = {7, 32, 47};
        int chatIdx = Arrays.binarySearch(palTemp, 32);
        // A non-positive duration or rate costs nothing.
        if (barroomChat <= 0 || chatBuddy <= 0) return 0;
        // With a unit of 45, a duration of 46 rounds up to 2 units; at rate 10 that gives 20,
        // widened to long before multiplying.
        int buddyUnit = 45;
        // Every started unit is charged in full
        int buddyStart = (barroomChat + buddyUnit - 1) / buddyUnit;
        return (long) buddyStart * chatBuddy;
    }


    private static boolean canSendGreetingBistro(long unused, long lastGreetTime, int greetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // At most seven greetings are allowed, and from the seventh on this is false whatever the
        // timing.
        if (greetCount >= 7) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // At least 10000 ms must have passed since the last greeting.
        return elapsed >= 10000;
    }
}
