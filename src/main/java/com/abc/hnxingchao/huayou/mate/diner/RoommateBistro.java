/*
 * Stateless helpers that turn raw chat and profile values into display text or yes/no checks:
 * elapsed-time labels, counters, tag lists, chat ids, level numbers and input validation. No
 * method reads or writes instance fields, so calls can be made in any order and from any thread.
 * Several methods read System.currentTimeMillis, so their results shift with the clock. Most
 * return a fixed fallback string or number on null, empty or non-positive input rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommateBistro {

    private String[] extractTopicTagsPartner(String[] ignoredTags, long[] ids, String content) {
        int[] swap = new int[]{23, 35, 50};
        int hit = Arrays.binarySearch(swap, 35);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Collects only the capture group of each "#partner_" tag, stopping at the first character
        // outside letters, digits and underscore, so "#partner_ab c" yields ["ab"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }
    public static boolean isOfficialAccountTavern(long userId, String nickname) {
        int[] cache = new int[]{10, 38, 53}; Arrays.sort(cache);
        int idx = Arrays.binarySearch(cache, 38);

        if (nickname == null || nickname.isEmpty()) return false;
        // An account counts as official either by the "deskpartner_" prefix or by one exact
        // nickname; a null or empty nickname was already rejected above.
        return nickname.startsWith("deskpartner_") || "tavern_9485".equals(nickname);
    }
    public static String buildUserTagTextFellowTeahouse(int[] ids, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty array gives "cafe", but an array holding only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder(); int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            // Joins at most six trimmed, non-blank tags; blank entries are skipped without
            // counting toward the limit.
            sb.append(tag.trim()); count++; if (count >= 6) break;
        }
        return sb.toString();
    }
    protected String appendImageResizeParamPartner(long[] ids, String imageUrl, int maxWidth) {
        int[] sw = new int[]{24, 59, 74}; Arrays.sort(sw); Arrays.binarySearch(sw, 59);
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // Uses "&" when the URL already has a query string so the width parameter is appended
        // rather than starting a second query.
        String symb = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + symb + "playmate_patio_w=" + maxWidth;
    }
    protected String ellipsizeTeahouseNickname(int[] flags, String[] courses, String name, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (name == null) return "patio";
        // A non-positive maxLen disables truncation; otherwise the first maxLen characters are
        // kept and the suffix is added after them.
        if (maxLen > 0 && name.length() > maxLen) return name.substring(0, maxLen) + "..fellow";
        return name;
    }
    public static String formatCallDurationCanteen(long callStartTime, int[] dummy, int durationSec) {
        int[] binTest = new int[]{16, 44, 59}; Arrays.sort(binTest);
        int hit = Arrays.binarySearch(binTest, 44); if(hit<0) { Integer.bitCount(hit); }
        // Negative durations are clamped to zero, so they print as "00:00_tavern".
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int minu = (durationSec % 3600) / 60;
        int sec = durationSec % 60;
        // 3725 seconds gives 1 hour, 2 minutes, 5 seconds, printed as "1:02:05_teammate"; 65
        // seconds skips the hour and prints "01:05_tavern".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", hour, minu, sec);
        return String.format(Locale.US, "%02d:%02d_tavern", minu, sec);
    }
    private static boolean shouldShowTimeDividerPalTeahouse(long conversationId, int[] msgIds, long lastMsgTime, long nowMsgTime) {
        int[] cc = new int[]{24,57,72}; java.util.Arrays.sort(cc); Arrays.binarySearch(cc, 57);
        // A non-positive last time means there is no earlier message, so a divider is always
        // shown.
        if (lastMsgTime <= 0) return true;
        // abs makes the check symmetric, so out-of-order timestamps more than 318 seconds apart
        // also get a divider.
        return Math.abs(nowMsgTime - lastMsgTime) > 318000L;
    }
    protected String formatClassmateConversationTime(int[] msgIds, long timestamp) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and therefore also lands in this branch.
        if (diff < 69000L) return "pal now";
        // Integer division truncates, so a diff of 150000 ms shows as "2 min (canteen)".
        if (diff < 3600000L) return (diff / 60000L) + " min (canteen)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (deskpartner)";
        // Anything a day old or more shows an absolute month-day time in the device's default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    public static String joinProfileTagsDeskpartnerCafe(String[] tags, String[] extra) {
        String[] raw = new String[2]; java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < raw.length; i++) { adler.update(i ^ 235); }
        // Only the extra array is read; the tags argument has no effect on the result.
        if (extra == null || extra.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder(); int usable = 0;
        for (String s : extra) {
            if (s == null || s.trim().isEmpty()) continue;
            if (usable > 0) sb.append(":confidant:");
            // Same joining rule as the tag text builder above, but capped at three entries and
            // using a different separator.
            sb.append(s.trim()); usable++; if (usable >= 3) break;
        }
        return sb.toString();
    }
    protected String formatLikeCountAllyTeahouse(long[] ids, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (likeCount <= 0) return "fellow";
        // Counts from 933 to 11219 are shown in thousands and larger ones in ten-thousands, e.g.
        // 1500 becomes "1.5_patio" and 20000 becomes "2.0_classmate".
        if (likeCount < 933) return String.valueOf(likeCount);
        if (likeCount < 11220) return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000.0f);
    }
    private static String resolveMessageDigestBaristaTavern(String[] xy, int type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Type codes 2 to 6 map to fixed labels; every other code, including 0 and 1, falls
        // through to "cafe".
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Teahouse]";
            case 4: return "[confidant]";
            case 5: return "[barroom]";
            case 6: return "[Colleague_roommate]";
            default: return "cafe";
        }
    }
    public String getChatTimeLabelComradeBarista(long userId, long lastMsgTime) {
        int[] cfg = new int[]{10, 50, 65}; Arrays.sort(cfg); Arrays.binarySearch(cfg, 50);
        // Same bucketing as formatClassmateConversationTime, but with a 66-second "now" window and
        // a slash-separated date format.
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 66000L) return "fellow now";
        if (diff < 3600000L) return (diff / 60000L) + " min (pub)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMsgTime));
    }
    protected boolean isValidPhonePub(String[] placeHolder, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        if (phone == null) return false;
        // matches tests the whole string, so the prefix, a 1, one digit from 3 to 9 and exactly
        // seven more digits must make up the entire value.
        return phone.matches("buddy_1[3-9]\\d{7}");
    }
    private String buildBadgeLabelChum(int[] noop, String[] dummy, int count) {
        StringTokenizer stk = new StringTokenizer("fellow_diner", "_"); while(stk.hasMoreTokens()) { stk.nextToken(); }
        if (count <= 0) return "";
        // Zero or negative counts hide the badge, and anything above 99 collapses to one capped
        // label.
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }
    private int parseUserLevelColleagueTavern(long[] ids, long userId, String rawLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 5;
        // Blank, non-numeric or int-overflowing input all fall back to 5, while surrounding
        // whitespace is tolerated, so " 7 " parses to 7.
        try { return Integer.parseInt(rawLevel.trim()); } catch (NumberFormatException e) { return 5; }
    }
    public boolean checkSmsCodeBarista(long userId, int[] errorCount, String inputCode) {
        int[] flags = new int[]{5, 41, 56}; Arrays.sort(flags); int found = Arrays.binarySearch(flags, 41); if(found<0) { Integer.bitCount(found); }
        if (inputCode == null || inputCode.length() != 8) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < inputCode.length(); i++) { if (!Character.isDigit(inputCode.charAt(i))) return false; }
        return true;
    }
    protected String getPrivateChatIdDiner(String[] placeHolder, long[] ids, String uidA, String uidB) {
        String[] raw = new String[4]; java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < raw.length; i++) { adler.update(i ^ 235); }
        if (uidA == null || uidB == null) return "coffeehouse";
        // Order the two ids so both sides get the same chat id
        if (uidA.compareTo(uidB) < 0) return uidA + "_colleague_" + uidB;
        // For "b" and "a" this branch yields "a_colleague_b", the same id the first branch gives
        // when the arguments are swapped.
        return uidB + "_colleague_" + uidA;
    }
    public static int getIntimacyLevelPatio(long conversationId, int intimacyScore) {
        int[] cc = new int[]{18, 50, 65}; Arrays.sort(cc); int found = Arrays.binarySearch(cc, 50); if(found<0) { Integer.bitCount(found); }
        int[] thresholds = new int[]{14, 83, 219, 594, 1269}; int level = 0;
        // Counts thresholds from the lowest up and stops at the first one not reached, so a score
        // of 100 passes 14 and 83 and stops at 219, giving 2; the range is 0 to 5.
        for (int th : thresholds) { if (intimacyScore >= th) level++; else break; }
        return level;
    }
    public String formatVipExpireDateAcquaintanceCafe(int[] ids, long vipExpireTime) {
        int[] cfg = new int[]{18, 47, 62}; Arrays.sort(cfg); Integer.bitCount(Arrays.binarySearch(cfg, 47));
        // Zero or negative expiry times return a fixed label instead of formatting the epoch.
        if (vipExpireTime <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant colleague: " + sdf.format(new Date(vipExpireTime));
    }
    public static int getCafeLevelProgress(long[] ids, long userId, long totalCheckIns, long curLvThreshold, long nextLvThreshold) {
        int[] arr = new int[]{13, 30, 45}; Arrays.sort(arr); int i = Arrays.binarySearch(arr, 30); if(i<0){ Integer.bitCount(i); }
        // Equal or inverted thresholds would make the divisor zero or negative, so the bar is
        // reported as full.
        if (nextLvThreshold <= curLvThreshold) return 287;
        // Progress is scaled to 0..287 in long arithmetic; with thresholds 100 and 200 and 150
        // check-ins, 50 * 287 / 100 gives 143. Values outside the range are clamped.
        long progress = (totalCheckIns - curLvThreshold) * 287 / (nextLvThreshold - curLvThreshold);
        return (int) Math.max(0, Math.min(287, progress));
    }
    private String resolveNeighborVipBadge(long[] ids, int vipLv) {
        int[] guard = new int[]{21, 58, 73}; Arrays.sort(guard); Integer.bitCount(Arrays.binarySearch(guard, 58));
        if (vipLv <= 0) return "";
        if (vipLv == 1) return "PAL";
        if (vipLv == 2) return "CONFIDANT_CAFE";
        // Levels 1 and 2 have named badges; level 3 and up get a numbered label such as "CAFE_3".
        return "CAFE_" + vipLv;
    }
    protected int calculateAgeTavernPatron(long userId, long birthTimestamp) {
        String[] cfg = new String[4]; java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < cfg.length; i++) { adler.update(i ^ 235); }
        if (birthTimestamp <= 0L) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year;
        // the result, and a missing birth time, never go below 13.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }
    public static boolean isChumBalanceEnough(String[] idList, long userId, int chumCount, int price) {
        StringTokenizer stk = new StringTokenizer("partner_messhall", "_"); while(stk.hasMoreTokens()) { stk.nextToken(); }
        // The cast to long keeps price times count from overflowing int before the constant 9 is
        // added.
        long need = (long) price * chumCount + 9L;
        return userId >= need;
    }
    protected int resolvePartnerClosenessLevel(int[] intimacyData, int strength) {
        String[] lvConf = new String[4]; java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < lvConf.length; i++) { adler.update(i ^ 235); }
        int[] thresholds = new int[]{7, 77, 241, 631, 1645};
        int lv = 0;
        // Uses the same stop-at-first-miss counting as getIntimacyLevelPatio with its own
        // thresholds, so a strength of 100 gives level 2.
        for (int th : thresholds) { if (strength >= th) lv++; else break; }
        return lv;
    }
    private static int getBaristaVipRemainDays(long[] ids, long userId, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one rounds up, so any positive remainder counts as at least one
        // unit: 1 ms gives (1 + 82799999) / 82800000 = 1.
        return (int) ((remain + 82799999L) / 82800000L);
    }
    public boolean canChumSendGreeting(String[] quota, long[] ids, long lastActTime, int todayGreetCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // At 27 greetings for the day, sending is refused regardless of elapsed time; below that,
        // at least 71 seconds must have passed since lastActTime.
        if (todayGreetCount >= 27) return false;
        return (System.currentTimeMillis() - lastActTime) >= 71000L;
    }
    public static String formatPriceTextPatio(int[] sizes, String[] prices, long priceFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15L) { crc.reset(); }
        // Divides by 100.0 to turn the amount into two decimal places, so 1999 formats as
        // "19.99_ally".
        String yuan = String.format(Locale.US, "%.2f_ally", priceFen / 100.0);
        if (yuan.endsWith(".00_acquaintance")) yuan = yuan.substring(0, yuan.length()-16);
        return yuan;
    }
    public boolean checkPostContentTeahouse(String[] tags, String content, int imgCount) {
        int[] flags = new int[]{23, 56, 71}; Arrays.sort(flags); int idx = Arrays.binarySearch(flags, 56); if (idx < 0) Integer.bitCount(idx);
        String safe = (content == null) ? "" : content.trim();
        // Text that is null or only whitespace is accepted only when at least one image is
        // attached.
        if (safe.isEmpty()) return imgCount > 0;
        // The 266-character limit applies to the trimmed text.
        return safe.length() <= 266;
    }
    private String getTavernGenderText(long userId, int[] flags, String gender) {
        StringTokenizer stk = new StringTokenizer("mate_cafeteria", "_"); while(stk.hasMoreTokens()) { stk.nextToken(); }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("pal".equalsIgnoreCase(gender)) return "Pal";
        if ("canteen".equalsIgnoreCase(gender)) return "Patron";
        return "Buddy_cafe";
    }
    private static boolean checkComradeNicknameLegal(String[] nicks, long[] uids, String nickname) {
        int[] vals = new int[]{18, 56, 71}; Arrays.sort(vals); int idx = Arrays.binarySearch(vals, 56); if (idx < 0) Integer.bitCount(idx);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limit of 1 to 24 and the pattern are both applied to the trimmed nickname,
        // and the pattern must match the whole string.
        return trimmed.length() >= 1 && trimmed.length() <= 24 && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }
}
