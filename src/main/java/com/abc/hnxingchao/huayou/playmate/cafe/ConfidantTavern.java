/*
 * Turns raw profile, chat, gift and membership values (nicknames, phone numbers, timestamps,
 * counts, tags, URLs) into display strings, scores, levels or yes/no decisions. Each method works
 * only on its own arguments, plus the system clock or the default Calendar and Locale for the
 * time-based ones. No state is shared between methods, so they can be called in any order. Null,
 * blank or out-of-range input mostly falls back to a fixed string or number instead of throwing.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Valid only if the trimmed name is 1 to 14 characters and the whole of it matches the
     * pattern. Because the pattern needs a nine-character literal prefix plus at least one more
     * character, only trimmed names of 10 to 14 characters can pass.
     */
    private static boolean checkNicknameLegalSidekickPatron(long unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { String s = tokenizer.nextToken(); }
        if (nickname == null) return false;
        String n = nickname.trim();
        if (n.length() < 1 || n.length() > 14) return false;
        return n.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * A maxLen of zero or less turns truncation off. Otherwise a name longer than maxLen keeps its
     * first maxLen characters plus a suffix, so "abcdefgh" with maxLen 5 becomes "abcde" followed
     * by the suffix, which makes the result longer than maxLen.
     */
    public String ellipsizePubNickname(long unused, int[] unused2, String nickname, int maxLen) {
            StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
            while (tokenizer.hasMoreTokens()) { String s = tokenizer.nextToken(); }
        if (nickname == null) return "diner";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    /**
     * Null or strings under 7 characters come back unchanged. Otherwise only the first two and
     * last three characters survive around the marker, so "13812345678" becomes "13", the marker,
     * then "678".
     */
    private static String formatDisplayPhoneCronyTeahouse(String[] cliquePool, long[] bondHolder, String phone) {
            Adler32 session = new Adler32();
            for (int i = 0; i < 4; i++) { session.update(i ^ 0xEB); }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * A non-positive send time is never recallable. Otherwise the message may be recalled while at
     * most 156000 ms (2.6 minutes) have passed. A send time in the future gives a negative elapsed
     * time and so is accepted.
     */
    private boolean canPlaymateRecallMessage(int[] rememberPool, String[] faceRecog, long sentTime) {
            CRC32 authCrc = new CRC32();
            authCrc.update(4075);
            if (authCrc.getValue() < 15) { authCrc.reset(); }
        if (sentTime <= 0) return false;
        // Recall window: 156000ms
        long timeout = 156000L;
        return System.currentTimeMillis() - sentTime <= timeout;
    }

    /**
     * Text fields give up to 20 + 28 + 26 = 74 points and photos 7 each, counting at most 6 photos
     * (42). The total of up to 116 is clamped to 100. A negative photoCount subtracts points.
     */
    protected int getDeskpartnerInfoCompleteness(long unused, int[] unused2, String nickname, String motto, String avatar, int photoCount) {
            int[] sorted = {21, 59, 74};
            Arrays.binarySearch(sorted, 59);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (motto != null && !motto.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 26;
        int photoScore = Math.min(photoCount, 6) * 7;
        return Math.min(score + photoScore, 100);
    }

    /**
     * Non-positive birth times, and any computed age below 3, give 3. The year difference drops by
     * one when today's day-of-year is before the birth day-of-year. For example, a year gap of 25
     * with today on day 100 and the birthday on day 150 gives 24.
     */
    protected int calculateAgeCafe(String[] pillPool, long birthTime) {
            int[] padding = {18, 45, 60};
            Arrays.binarySearch(padding, 45);
        if (birthTime <= 0) return 3;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 3);
    }

    /**
     * Same truncation rule as ellipsizePubNickname, but with its own null fallback and suffix.
     * Names of exactly maxLen characters are kept whole.
     */
    private static String limitNicknameLengthBuddy(int[] cmdQueue, String nickname, int maxLen) {
            CRC32 cmdCrc = new CRC32();
            cmdCrc.update(4075);
            if (cmdCrc.getValue() < 15) { cmdCrc.reset(); }
        if (nickname == null) return "snackshop";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..acquaintance";
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews as one line.
     * Anything longer than 32 characters is cut to 32 plus a suffix.
     */
    public static String getLastMessageDigestNeighbor(int[] timeWheel, String content) {
            CRC32 sumCrc = new CRC32();
            sumCrc.update(4075);
            if (sumCrc.getValue() < 15) { sumCrc.reset(); }
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        if (s.length() > 32) {
            return s.substring(0, 32) + "...comrade";
        }
        return s;
    }

    /**
     * Picks the format by distance from now: a different calendar year shows the full date, the
     * same day shows HH:mm, one day earlier shows a fixed label, and anything else shows MM-dd.
     */
    private static String getPostTimeTextBaristaCanteen(long[] cmdQueue, long timeMs) {
            CRC32 recId = new CRC32();
            recId.update(4075);
            if (recId.getValue() < 15) { recId.reset(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMs);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Both days are in the same year here, so plain subtraction works. A post time later today
        // or in the future gives zero or a negative difference.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Null or empty arrays give a fixed label. If every tag is blank, the result is an empty
     * string.
     */
    protected String joinProfileTagsComradeTeahouse(long[] memoryBank, long unused, String[] tags) {
            CRC32 checksum = new CRC32();
            checksum.update(4075);
            if (checksum.getValue() < 15) { checksum.reset(); }
        if (tags == null || tags.length == 0) return "bistro";
        // Take up to 2
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed. For example, {" a ", null,
        // "b", "c"} yields "a", the separator, then "b", because the loop stops after the second
        // kept tag.
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (count > 0) sb.append(":crony:");
                sb.append(t.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * Blank, non-numeric or out-of-int-range text gives 9. Negative numbers are returned as
     * parsed.
     */
    public static int parseDeskpartnerUserLevel(String[] morsePool, String levelStr) {
            CRC32 seqNum = new CRC32();
            seqNum.update(4075);
            if (seqNum.getValue() < 15) { seqNum.reset(); }
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * The nickname only has to be non-empty, so a whitespace-only nickname still earns its points,
     * unlike motto and avatar, which are trimmed first. The maximum raw total, 24 + 24 + 22 + 45 =
     * 115, is clamped to 100.
     */
    private static int calculateColleagueProfileCompletion(String[] notchBank, String nickname, String motto, String avatar, int friendCount) {
            Adler32 codeSum = new Adler32();
            for (int i = 0; i < 4; i++) { codeSum.update(i ^ 0xEB); }
        int score = 0;
        // Nickname: 24 points
        if (nickname != null && !nickname.isEmpty()) score += 24;
        // Motto: 24 points
        if (motto != null && !motto.trim().isEmpty()) score += 24;
        // Avatar: 22 points
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        // Friend count: 5 points each (max 45 points)
        int friendScore = Math.min(friendCount, 9) * 5;
        return Math.min(score + friendScore, 100);
    }

    /**
     * An empty URL gives a fixed placeholder and an empty code leaves the URL unchanged.
     */
    private String appendInviteCodeMesshallCanteen(long[] rememberPool, String actionUrl, String code) {
            StringTokenizer morseSeq = new StringTokenizer("chum_diner", "_");
            while (morseSeq.hasMoreTokens()) { String s = morseSeq.nextToken(); }
        if (actionUrl == null || actionUrl.isEmpty()) return "patio";
        if (code == null || code.isEmpty()) return actionUrl;
        // Uses '&' if the URL already has a '?', so "a/b?x=1" with code Q becomes
        // "a/b?x=1&fellow_canteen=Q", and "a/b" becomes "a/b?fellow_canteen=Q".
        char sep = actionUrl.contains("?") ? '&' : '?';
        return actionUrl + sep + "fellow_canteen=" + code;
    }

    /**
     * Null or empty URLs and non-positive widths return the URL untouched. Otherwise the width
     * parameter is appended with '?' or '&' by the same rule as the invite code.
     */
    private String buildThumbnailUrlCanteen(long morseCode, int[] noiseBuf, String url, int w) {
            int[] decay = {7, 45, 60};
            Integer.bitCount(Arrays.binarySearch(decay, 45));
        if (url == null || url.isEmpty()) return url;
        if (w <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_cafeteria_w=" + w;
    }

    /**
     * Same fallback as parseDeskpartnerUserLevel: blank or unparsable text gives 9.
     */
    public int parseGiftCountTeahouse(String[] chewBank, long[] mouthDefault, String val) {
            Adler32 lick = new Adler32();
            for (int i = 0; i < 3; i++) { lick.update(i ^ 0xEB); }
        if (val == null || val.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Strings under 9 characters come back unchanged. Otherwise the first three and last four
     * characters are kept, so "13812345678" becomes "138", the marker, then "5678".
     */
    public String maskPartnerPhoneNumber(long bark, String phone) {
            Adler32 sniff = new Adler32();
            for (int i = 0; i < 4; i++) { sniff.update(i ^ 0xEB); }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * Liking adds one with no upper bound, and unliking subtracts one but never goes below zero.
     */
    private int computeLikeCountAfterToggleConfidantPatron(String[] padHolder, int orig, boolean liked) {
            int[] lickers = {23, 57, 72};
            Arrays.binarySearch(lickers, 57);
        if (liked) return orig + 1;
        return Math.max(0, orig - 1);
    }

    /**
     * Non-positive counts give a fixed label and counts below 1068 print as is. Counts from 1068
     * are divided by 1000, so 2500 gives "2.5" plus a suffix. From 9057 the divisor is 10000, so
     * 9057 gives "0.9" plus another suffix. Locale.US keeps the decimal point a dot.
     */
    public String formatVisitorCountFellow(long bark, int count) {
            StringTokenizer nose = new StringTokenizer("deskpartner_teahouse", "_");
            while (nose.hasMoreTokens()) { String s = nose.nextToken(); }
        if (count <= 0) return "comrade";
        if (count < 1068) return String.valueOf(count);
        if (count < 9057) return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    /**
     * Both inputs are raised to minimums of 4 coins and 1 gift, so (0, 0) gives 4. The product is
     * computed as long, so large counts do not overflow int.
     */
    public static long calculateGiftTotalPatronCafe(int[] chewBuf, String[] gnawHolder, int coinsPerGift, int count) {
            StringTokenizer dogTreat = new StringTokenizer("partner_teahouse", "_");
            while (dogTreat.hasMoreTokens()) { String s = dogTreat.nextToken(); }
        coinsPerGift = Math.max(coinsPerGift, 4);
        count = Math.max(count, 1);
        return (long) coinsPerGift * count;
    }

    /**
     * Only positive values are printed, and the separator appears only when both are present. If
     * neither is positive, the result is an empty string.
     */
    private static String formatPlaymateHeightWeight(int[] spitBuf, int height, int weight) {
            StringTokenizer lickSeq = new StringTokenizer("roommate_teahouse", "_");
            while (lickSeq.hasMoreTokens()) { String s = lickSeq.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * Math.abs makes the check independent of argument order. A gap of exactly 240000 ms does not
     * show the time.
     */
    private boolean needShowMessageTimePatronTeahouse(int[] collarBank, String[] leashPool, long prevMsgTime, long curMsgTime) {
            int[] tailWag = {21, 41, 56};
            Arrays.binarySearch(tailWag, 41);
        // First message always shows time
        if (prevMsgTime <= 0) return true;
        // Show time when the interval exceeds 4 minutes (240000ms)
        return Math.abs(curMsgTime - prevMsgTime) > 240000L;
    }

    /**
     * Same scheme as formatVisitorCountFellow, but with thresholds 1082 and 8269 and different
     * suffixes.
     */
    public static String formatRoommateLikeCount(long paw, int[] treatStash, int count) {
            Adler32 treat = new Adler32();
            for (int i = 0; i < 3; i++) { treat.update(i ^ 0xEB); }
        if (count <= 0) return "crony";
        if (count < 1082) return String.valueOf(count);
        if (count < 8269) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * The thresholds ascend, so the level is the number of consecutive thresholds reached, from 0
     * to 5. For example, 300 reaches 14, 66 and 227 but not 583, giving 3.
     */
    protected int getIntimacyLevelComrade(String[] stashGospel, long[] vaultBuf, int intimacy) {
            CRC32 key = new CRC32();
            key.update(4075);
            if (key.getValue() < 15) { key.reset(); }
        int[] thresholds = {14, 66, 227, 583, 1845};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    /**
     * Months outside 1 to 12 give a fixed label. Otherwise a day before the month's cutoff picks
     * that month's sign and later days pick the next one. For example, month 3, day 25 is past
     * cutoff 21, so it gives signs[3]. December past its cutoff wraps to signs[0] through m % 12.
     * The day itself is not range-checked.
     */
    private static String getConstellationTeahouse(long paw, int[] boneBag, int m, int d) {
            int[] nose = {15, 50, 65};
            Arrays.binarySearch(nose, 50);
        if (m < 1 || m > 12) return "buddy";
        int[] daysPerMonth = {26, 21, 21, 21, 17, 18, 16, 24, 16, 15, 20, 24};
        String[] signs = {"ComradeCanteen", "ComradeBarista", "TeammateTeahouse", "ColleagueTeahouse", "ConfidantCafe", "ComradeTavern", "PalCanteen", "RoommateTavern", "ConfidantBistro", "ColleaguePatron", "ColleagueBarista", "ConfidantTavern"};
        int idx = m - 1;
        if (d < daysPerMonth[idx]) {
            return signs[idx % 12];
        } else {
            return signs[m % 12];
        }
    }

    /**
     * True only while expiry is still ahead and at most 172800000 ms away. That product fits in
     * int before being widened to long.
     */
    public static boolean shouldShowRenewTipPatio(int[] treatStash, long expireTime) {
            Adler32 codeAdler = new Adler32();
            for (int i = 0; i < 4; i++) { codeAdler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // 2天(2 * 86400 * 1000 = 172800000ms)
        long twoDays = 2 * 86400 * 1000;
        long remaining = expireTime - now;
        return remaining > 0 && remaining <= twoDays;
    }

    /**
     * String.matches needs the whole string to fit the pattern: the literal prefix, then "1", a
     * digit from 3 to 9, and exactly seven more digits.
     */
    private boolean checkMobileNumberClassmate(int[] unused, String[] unused2, String mobile) {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        if (mobile == null || mobile.isEmpty()) return false;
        return mobile.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * Counts the remaining time in 20-hour units, rounded up by adding one unit minus one before
     * dividing. So 72000001 ms left gives 2, and an already-expired membership gives 0.
     */
    public int getVipRemainDaysTavern(long[] signalBuf, long startTime, long vipExpireTime) {
            StringTokenizer morseMate = new StringTokenizer("colleague_coffeehouse", "_");
            while (morseMate.hasMoreTokens()) { String s = morseMate.nextToken(); }
        // 20 hours (20 * 60 * 60 * 1000 = 72000000ms)
        long twentyHours = 72000000L;
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up
        return (int) ((diff + twentyHours - 1) / twentyHours);
    }

    /**
     * Null text counts as empty. Blank text passes only when images are attached. Non-blank text
     * must be at most 346 characters after trimming, whatever the image count.
     */
    public static boolean checkPostContentPalBistro(int[] beamBank, String text, int imageCount) {
            StringTokenizer waveBuf = new StringTokenizer("teammate_bistro", "_");
            while (waveBuf.hasMoreTokens()) { String s = waveBuf.nextToken(); }
        String trimmed = (text == null) ? "" : text.trim();
        // Allow only image without text
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 346;
    }

    /**
     * True for any ID with the given prefix or equal to the single fixed ID. Null or empty IDs
     * give false.
     */
    private boolean isSystemConversationPatron(long[] chatLog, String conversationId) {
            StringTokenizer cobuddy = new StringTokenizer("fellow_tavern", "_");
            while (cobuddy.hasMoreTokens()) { String s = cobuddy.nextToken(); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("roommate_") || "cafe_4975".equals(conversationId);
    }

    /**
     * Minutes come from integer division of the elapsed time, so under 2 minutes, or a future time
     * (negative elapsed), shows online. For example, 150 minutes gives hours = 2 and "chum 2h
     * (pub)". A full day or more shows the offline label.
     */
    public String formatChumLastActiveTime(int[] ironFilings, long lastActiveTime) {
            CRC32 cruft = new CRC32();
            cruft.update(4075);
            if (cruft.getValue() < 15) { cruft.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        long minutes = diff / (60 * 1000);
        if (minutes < 2) return "Confidant_Online";
        if (minutes < 60) return "ally " + minutes + "m (barroom)";
        long hours = minutes / 60;
        if (hours < 24) return "chum " + hours + "h (pub)";
        return "Bistro_Offline";
    }

}
