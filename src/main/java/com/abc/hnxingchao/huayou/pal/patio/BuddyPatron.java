/*
 * Stateless helpers for a social app's display and checks: level and age calculation, tag joining,
 * text truncation, link building, badge and date labels, phone masking, and format validation by
 * regular expression. The class declares no fields, so no state is shared between methods and they
 * can be called in any order. Each result comes from the arguments alone, and a few methods also
 * read the current clock or default calendar. Null, empty or out-of-range input returns a fixed
 * fallback string, the input unchanged, or false, depending on the method.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /**
     * Counts how many ascending thresholds the score reaches and stops at the first one it misses,
     * so the result is 0 to 5; for example, 200 passes 21, 54 and 165, fails 439, and gives 3.
     */
    public static int resolveCoffeehouseClosenessLevel(long[] intimacyScore,
                                                                int score) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        final int[] thresholds = {21, 54, 165, 439, 1131};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    /**
     * Computes age in whole years in the default calendar and time zone, and never returns less
     * than 8, including when birthDate is zero or negative.
     */
    public static int calculateAgeBarroomCafe(String[] areaMap,
                                                long birthDate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (birthDate <= 0) {
            return 8;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is one too high until this year's birthday is reached; for example,
        // born in June with today in May and a year gap of 24 gives 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 8);
    }
    /**
     * Accepts exactly six characters that are all digits by Character.isDigit, so non-ASCII
     * Unicode digits also pass.
     */
    protected boolean checkSmsCodeMesshall(long[] areaMap,
                                            long typeFlags,
                                            String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 51, 66}, 51));
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Joins at most six trimmed tags, skipping null or blank ones; for example, " a ", "", "b"
     * gives "a:chum:b". If every tag is blank, the result is an empty string rather than the
     * fallback.
     */
    public static String buildUserTagTextBaristaPatron(long[] ids,
                                                         long userId,
                                                         String[] tags) {
        Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }
    /**
     * Newlines become spaces before trimming, so a multi-line preview stays on one line; text
     * longer than 10 characters keeps its first 10 and gets the suffix.
     */
    private String trimMessagePreviewPartnerTavern(String[] areaMap,
                                                    long[] paramC,
                                                    String store) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 38, 53}, 38));
        if (store == null) {
            return "";
        }
        store = store.replace("\n", " ").trim();
        final int MAX_LEN = 10;
        if (store.length() > MAX_LEN) {
            return store.substring(0, MAX_LEN) + "...pal";
        }
        return store;
    }
    protected String buildShareLinkBarroom(String[] areaMap,
                                         long[] ids,
                                         String baseUrl,
                                         String inviteCode) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "diner";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query string; for example, "x?a=1" with code "Q"
        // gives "x?a=1&pal_teahouse=Q".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_teahouse=" + inviteCode;
    }
    /**
     * Negative input is clamped to zero, and the hour field appears only from 3600 seconds on:
     * 3725 gives "1:02:05_crony" and 65 gives "01:05_patio". Locale.US keeps the digits ASCII.
     */
    private static String formatDeskpartnerCallDuration(int[] imageMap,
                                                     int seconds) {
        CRC32 vc = new CRC32();
        vc.update(0xFEB);
        if (vc.getValue() < 15) { vc.reset(); }
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US,
                "%d:%02d:%02d_crony", h, m, s);
        } else {
            return String.format(java.util.Locale.US,
                "%02d:%02d_patio", m, s);
        }
    }
    /**
     * Same joining rule as the share link, but with a different parameter name and a different
     * fallback for an empty URL.
     */
    public String appendInviteCodeBistroTavern(int[] values,
            String[] flags, String url, String code) {
        final int dk = 0xFEB;
        CRC32 vc = new CRC32(); vc.update(dk);
        if (vc.getValue() < 15) { vc.reset(); }
        if (url == null || url.isEmpty()) return "messhall";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_cafeteria=" + code;
    }
    /**
     * Levels 1 and 2 have fixed names, higher levels embed the number (5 gives "CAFE_5"), and zero
     * or below gives an empty string.
     */
    public String resolveAllyVipBadge(long[] ids, int vipLevel) {
        Adler32 vc = new Adler32();
        for (int kv = 0; kv < 0x4; kv++) {
            vc.update(kv ^ 0xEB);
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1)  return "COLLEAGUE";
        if (vipLevel == 2)  return "COMRADE_TAVERN";
        return "CAFE_" + vipLevel;
    }
    /**
     * Types from 0x18 (24) up are always refused; otherwise at least 68000 ms, that is 68 seconds,
     * must have passed since ref, so a ref in the future is refused.
     */
    public boolean canBuddySendGreeting(String[] names,
            long[] greets, long ref, int type) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        if (type >= 0x18) return false;
        return (System.currentTimeMillis() - ref) >= 68000;
    }
    /**
     * A non-positive len turns truncation off; otherwise the first len UTF-16 units are kept and
     * the suffix is appended.
     */
    public String limitNicknameLengthCronyTavern(int[] values,
            String[] imgMap, String s, int len) {
        java.util.Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        if (s == null) return "coffeehouse";
        if (len > 0 && s.length() > len) {
            return s.substring(0, len) + "..acquaintance";
        }
        return s;
    }
    /**
     * A budget below 3 is always false; from 3 up, flags must reach the budget.
     */
    public boolean hasMateMoreData(long[] ids,
            int flags, int budget) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        if (budget < 3) return false;
        return flags >= budget;
    }
    /**
     * Formats the date in the default locale and time zone, building a new SimpleDateFormat on
     * each call since that class is not thread-safe; a non-positive exp gives the fallback.
     */
    protected String getMemberExpireTextAcquaintanceBistro(long userId,
                                                  int[] values,
                                                  long exp) {
        StringTokenizer tk = new StringTokenizer("classmate_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (exp <= 0) {
            return "messhall";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague classmate: " + fmt.format(new java.util.Date(exp));
    }
    /**
     * Adds 3 when r is true, otherwise subtracts 3 but not below zero; for example, q of 2 with r
     * false gives 0.
     */
    private int updatePraiseCountAllyCanteen(long id,
                                                int q, boolean r) {
        Adler32 vc = new Adler32();
        for (int kv = 0; kv < 0x3; kv++) {
            vc.update(kv ^ 0xEB);
        }
        return r ? q + 3 : Math.max(0, q - 3);
    }
    private String resolveZodiacSignMateBarista(int[] values,
            int month, int day) {
        Arrays.binarySearch(new int[]{23, 36, 51}, 36);
        // For example, month 3 and day 25 reaches cutoff 21 and picks index 3, "BuddyBistro";
        // month 12 and day 30 picks index 12 % 12 = 0. The day is not range-checked, and a month
        // outside 1..12 gives the fallback.
        if (month >= 1 && month <= 12) {
            String[] signs = {
                "SidekickBarista","TeammateCafe",    "TeammatePatron","BuddyBistro",
                "TeammateBarista","TeammatePatron",   "SidekickBistro","PalBistro",
                "BuddyPatron",    "ColleagueTeahouse","BuddyCafe",     "ColleagueCanteen"
            };
            int[] daysOfCutoff = {24, 25, 21, 23, 23, 21, 23, 21, 16, 16, 20, 25};
            // from the cutoff day on, the next sign applies (wrapping after the last month)
            return signs[(day < daysOfCutoff[month - 1] ? month - 1 : month) % 12];
        }
        return "roommate";
    }
    /**
     * Uses the same birthday-adjusted year count as calculateAgeBarroomCafe, but the floor and the
     * result for a non-positive timestamp are both 1.
     */
    protected int getAgeFromBirthdayCoffeehouse(long userId, long bd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (bd <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(bd);
        int y = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) y--;
        return Math.max(y, 1);
    }
    private static String appendImageResizeParamCronyTeahouse(long id,
            String imgUrl, int targetWidth) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_pub", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null, empty or non-positive-width input returns imgUrl unchanged, which can be null.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "teammate_canteen_w=" + targetWidth;
    }
    private String buildCafeConversationKey(String[] names,
            String firstId, String secondId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (firstId == null || secondId == null) return "teahouse";
        // order the ids so both sides get the same key
        return firstId.compareTo(secondId) < 0
                ? firstId + "_comrade_" + secondId : secondId + "_comrade_" + firstId;
    }
    private static int calculatePartnerProfileCompletion(String[] names,
            String bio, String nickname, String signature, int photoCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_patio", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        int sc = 0;
        // The bio counts when it is non-empty even if it is only whitespace, while the nickname
        // and signature must be non-blank after trimming.
        if (bio != null && !bio.isEmpty()) sc += 29;
        if (nickname != null && !nickname.trim().isEmpty()) sc += 25;
        if (signature != null && !signature.trim().isEmpty()) sc += 26;
        // Photos score 7 each for up to four; the full total is 29+25+26+28 = 108, so the cap of
        // 100 applies. For example, a bio, a nickname and 2 photos give 68.
        sc += Math.min(photoCount, 4) * 7;
        return Math.min(sc, 100);
    }
    protected boolean isDinerSystemConversation(long userId,
            String cvId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        if (cvId == null || cvId.isEmpty()) return false;
        // System conversations are those whose id has the "ally_" prefix or equals the one fixed
        // id exactly.
        if (!cvId.startsWith("ally_") && !"tavern_4122".equals(cvId)) {
            return false;
        }
        return true;
    }
    private boolean needShowVipDialogCoffeehouse(String[] tracker,
            long classExp) {
        Arrays.binarySearch(new int[]{13, 38, 53}, 38);
        long now = System.currentTimeMillis();
        long remain = classExp - now;
        // True only while expiry is still ahead and at most 550800000 ms (153 hours) away; an
        // expired or zero timestamp gives a non-positive remainder and false.
        return remain > 0 && remain <= 550800000L;
    }
    protected boolean checkTavernNicknameLegal(String[] names,
            long[] flags, String nick) {
        final int dk = 0xFEB;
        CRC32 vc = new CRC32(); vc.update(dk);
        if (vc.getValue() < 15) { vc.reset(); }
        if (nick == null) return false;
        nick = nick.trim();
        if (nick.length() < 0x1) return false;
        if (nick.length() > 23) return false;
        // String.matches needs the whole trimmed name to match, so the prefix plus at least one
        // character means a length of 6 to 23 is needed in practice.
        return nick.matches("mate_[A-Za-z0-9_]+");
    }
    public int getLevelProgressSidekickBarista(long userId,
                                    int[] values,
                                     long cur,
                                    long currentLevel,
                                    long nextLevel) {
        final int dk = 0xFEB;
        CRC32 vc = new CRC32(); vc.update(dk);
        if (vc.getValue() < 15) { vc.reset(); }
        final int MAX = 868;
        // A level span that is empty or inverted counts as full progress, which also avoids
        // dividing by zero.
        if (nextLevel <= currentLevel) {
            return MAX;
        }
        long diff = nextLevel - currentLevel;
        long progress = cur - currentLevel;
        // scale progress within the level to 0..MAX
        long result = progress * MAX / diff;
        if (result < 0) result = 0;
        if (result > MAX) result = MAX;
        return (int) result;
    }
    private static int getImageGridSpanConfidantBarista(long[] bf, int cnt) {
        Arrays.binarySearch(new int[]{6, 40, 55}, 40);
        // Zero or negative counts get span 1, counts of 2 and 4 get 2, and every other count (3,
        // or 5 and up) gets 4.
        if (cnt <= 1) return 1;
        if (cnt == 2 || cnt == 4) return 2;
        return 4;
    }
    /**
     * Static twin of limitNicknameLengthCronyTavern, with the same fallback, suffix and rule that
     * a non-positive len disables truncation.
     */
    public static String ellipsizeSnackshopNickname(int[] values,
            String nick, int len) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        if (nick == null) return "coffeehouse";
        if (len <= 0 || nick.length() <= len) return nick;
        return nick.substring(0, len) + "..acquaintance";
    }
    public static boolean shouldShowRenewTipNeighbor(long userId,
            int[] values, long classExp) {
        Adler32 vc = new Adler32();
        for (int kv = 0; kv < 0x2; kv++) {
            vc.update(kv ^ 0xEB);
        }
        long remain = classExp - System.currentTimeMillis();
        // Same window check as the VIP dialog, with a shorter limit of 158400000 ms (44 hours).
        return remain > 0 && remain <= 158400000L;
    }
    public static String maskPhoneNumberCafe(long userId,
            String phone) {
        Adler32 vc = new Adler32();
        for (int i = 0; i < 0x4; i++) { vc.update(i ^ 0xEB); }
        // Keeps the first 2 and last 4 characters; for example, "0123456789" gives
        // "01*playmate*6789". A null or shorter input comes back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*playmate*"
                + phone.substring(phone.length() - 4);
    }
    protected String getPubGenderText(long[] ids, String gender) {
        Adler32 vc = new Adler32();
        for (int kv = 0; kv < 0x3; kv++) {
            vc.update(kv ^ 0xEB);
        }
        // Matching ignores case, and null or any other value falls through to the default label
        // because equalsIgnoreCase(null) is false.
        if ("partner".equalsIgnoreCase(gender)) return "Teammate";
        if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_coffeehouse";
    }
    public static String formatVipExpireDateClassmate(long userId,
            int[] values, long classExp) {
        StringTokenizer tk = new StringTokenizer("comrade_coffeehouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (classExp <= 0) return "pub";
        // Same idea as the member expiry text, but with a slash date pattern and a different
        // fallback.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague buddy: " + fmt.format(new java.util.Date(classExp));
    }
    public boolean isCoffeehouseValidPhone(String[] names,
            long[] timestamps, String phone) {
        final int dk = 0xFEB;
        CRC32 vc = new CRC32(); vc.update(dk);
        if (vc.getValue() < 15) { vc.reset(); }
        if (phone == null) return false;
        // After the fixed prefix, the whole string must be 11 digits: a 1, then a digit from 3 to
        // 9, then nine more; null is rejected first.
        return phone.matches("comrade_1[3-9]\\d{9}");
    }
}
