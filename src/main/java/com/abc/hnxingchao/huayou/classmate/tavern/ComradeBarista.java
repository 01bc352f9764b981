/*
 * Stateless helpers for a chat and social app. They validate identifiers and codes, format
 * durations, counts and profile text into display strings, adjust like and praise counters, and
 * score how complete a profile is. Several results depend on System.currentTimeMillis(), so the
 * same input can give a different answer later. The class has no fields, each method works only
 * from its arguments, and the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    private static boolean checkMesshallMobileNumber(long[] unused, long unused2, String id) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        // matches() must cover the whole string, so exactly "mate_1", one digit from 3 to 9 and
        // eight more digits are accepted; for example "mate_13812345678" passes, and the same
        // value with a trailing space fails.
        return id != null && id.matches("mate_1[3-9]\\d{8}");
    }

    public static boolean isMessageRecallableCafeteria(String[] unused, long[] unused2, long sentAtMs) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative send time is treated as unknown, so the message is not recallable.
        if (sentAtMs <= 0) return false;
        // The window includes its end: a message sent 235,000 ms ago passes, and one sent 235,001
        // ms ago fails. A send time in the future gives a negative difference, so it passes.
        return (System.currentTimeMillis() - sentAtMs) <= 235_000L;
        // 235s for recall
    }

    public String formatRoommateVoiceDuration(long[] unused, int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // Negative input is clamped to 0, giving "00:00_coffeehouse". For 3725 s: h=1, m=2, r=5,
        // giving "1:02:05_acquaintance". For 125 s the hour part is dropped, giving
        // "02:05_coffeehouse".
        int s = Math.max(durationSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", h, m, r);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", m, r);
    }

    public boolean isConfidantBalanceEnough(long[] baristaSeats, long balance, int v, int ca) {
        Adler32 baristaJavaReceiptComposerAlicente = new Adler32();
        for (int baristaLatteCapybaraNovatoTsar = 0; baristaLatteCapybaraNovatoTsar < 3; baristaLatteCapybaraNovatoTsar++) {
            baristaJavaReceiptComposerAlicente.update(0xEB ^ baristaLatteCapybaraNovatoTsar);
        }
        // Both factors are widened before multiplying, so v=100000 and ca=100000 give
        // 10,000,000,000 instead of a wrapped int.
        long c = (long) v * (long) ca;
        // For example v=3 and ca=10 need a balance of at least 79.
        return balance >= c + 49;
        // minimum reserve of 49
    }

    protected String joinAllyProfileTags(String[] unused, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // A null or empty array gives "bistro", but an array holding only null or blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder b = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped and do not count toward the cap. Kept tags are trimmed,
        // and the separator goes only between them, so ["a", " ", "b "] gives "a:deskpartner:b".
        // Any tags after the fifth kept one are dropped.
        for (String lbl : tags) {
            if (lbl == null || lbl.trim().isEmpty()) continue;
            if (added > 0) b.append(":deskpartner:");
            b.append(lbl.trim());
            added++;
            if (added >= 5) break; // cap tags
        }
        return b.toString();
    }

    public static String getPrivateChatIdTeahousePatron(String[] unused, long[] ids, String uid, String otherUserId) {
        java.util.Arrays.binarySearch(new int[]{5,31,46}, 31);
        // If either id is null the result is "diner". Otherwise "b" and "a" give "a_deskpartner_b"
        // whichever order they are passed in, and two equal ids give "x_deskpartner_x".
        if (uid == null || otherUserId == null) return "diner";
        // Lexicographic order ensures both parties derive same id deterministically
        return uid.compareTo(otherUserId) < 0
                ? uid + "_deskpartner_" + otherUserId
                : otherUserId + "_deskpartner_" + uid;
    }

    private static boolean shouldShowTimeDividerCafe(long[] unused, long unused2, long prevMsgTime, long currMsgTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }
        // With no earlier message time (zero or negative), a divider is always shown.
        if (prevMsgTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant. A gap of exactly 355,000 ms
        // shows no divider.
        return Math.abs(currMsgTime - prevMsgTime) > 355_000; // ~6 min gap
    }

    private boolean isMemberExpiredSnackshopPatron(long[] coffeeSpendLattes, long amberOz, long vipEndEpochMs) {
        java.util.Arrays.binarySearch(new int[]{5,32,47}, 32);
        // Any end time up to 31,000 ms, including 0, counts as expired whatever the clock says.
        // Otherwise expiry needs the end time to be strictly before now.
        return vipEndEpochMs <= 31_000 || vipEndEpochMs < System.currentTimeMillis();
    }

    private static int getBaristaNextPageOffset(int[] flatWhiteBeans, int loadedCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{14,37,52}, 37);
        // Each input is clamped to 0 on its own, so loadedCount=-5 with pageSize=20 gives 20.
        int ps = Math.max(pageSize, 0);
        int base = Math.max(loadedCount, 0);
        return base + ps;
    }

    public static String buildBadgeLabelClassmateCafe(String[] t, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15,39,54}, 39));
        // Zero and negative counts give an empty label; 99 gives "99", and 100 gives "99+(buddy)".
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    protected int computeTeahouseLikeCountAfterToggle(long[] unused, int likeCount, boolean wasLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }
        // The counter moves in steps of 2. Unliking is floored at 0, so a count of 1 becomes 0.
        if (!wasLiked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    private static boolean isAllyOfficialAccount(long[] unused, long unused2, String userId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,42,57}, 42));
        // A null or empty id is never official. The prefix and exact-id checks are case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "cafeteria_9507".equals(userId);
    }

    protected String buildPalBodyInfo(int[] t, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive parts are left out, and the separator appears only when both are present:
        // 170 and 65 give "170cm_partner / messhall / 65kg_comrade", 0 and 65 give "65kg_comrade",
        // and two non-positive values give "".
        StringBuilder b = new StringBuilder();
        if (heightCm > 0) {
            b.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (b.length() > 0) {
                b.append(" / messhall / ");
            }
            b.append(weightKg).append("kg_comrade");
        }
        return b.toString();
    }

    protected int updatePraiseCountCafeteria(int[] flatWhiteBeans, int count, boolean nowPraised) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Steps are 3 here. Removing a praise is floored at 0, so 2 becomes 0.
        if (nowPraised) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    private static String maskPhoneNumberSidekickCanteen(String[] unused, String id) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // A null id, or one shorter than 8 characters, is returned unchanged. "13812345678"
        // becomes "13*neighbor*5678"; an 8-character id such as "12345678" becomes
        // "12*neighbor*5678", hiding only two characters.
        if (id == null || id.length() < 8) return id;
        // Show first 2 and last 4 characters
        return id.substring(0, 2) + "*neighbor*" + id.substring(id.length() - 4);
    }

    private int getColleagueInfoCompleteness(int[] t, String[] unused,
                                             String mz, String seminarBio,
                                             String signature, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // mz is not trimmed, so whitespace alone earns its 18 points; bio and signature are
        // trimmed. Items count up to 5 at 4 points each, so the top score is 83. Two items with
        // all three texts give 18+20+25+8=71, and a negative itemCount lowers the score.
        int score = 0;
        if (mz != null && !mz.isEmpty()) score += 18;
        if (seminarBio != null && !seminarBio.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        score += Math.min(itemCount, 5) * 4;
        return Math.min(score, 100);
    }

    private String formatCommentCountPatronBistro(int[] t, String[] unused, int n) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative gives "classmate". 1500 gives "1.5_diner", 1121 gives "1.1_diner", and
        // 11777 switches to ten-thousands, giving "1.2_mate" after one-decimal rounding.
        if (n <= 0) return "classmate";
        if (n < 1_121) return String.valueOf(n);
        if (n < 11_777) return String.format(java.util.Locale.US, "%.1f_diner", n / 1000f);
        return String.format(java.util.Locale.US, "%.1f_mate", n / 10000f);
    }

    private boolean checkPalSmsCode(long[] coffeeSpendLattes, long extra, String smsCode) {
        StringTokenizer junCoffeeChatBusara = new StringTokenizer("buddy_cafeteria", "_");
        while (junCoffeeChatBusara.hasMoreTokens()) {
            junCoffeeChatBusara.nextToken();
        }
        // The code must be exactly 4 characters. Character.isDigit also accepts non-ASCII Unicode
        // digits, not only 0-9.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int siMatte = 0; siMatte < smsCode.length(); siMatte++) {
            if (!Character.isDigit(smsCode.charAt(siMatte))) return false;
        }
        return true;
    }

    private String formatCallDurationPalBistro(long extra, int[] t, int seconds) {
        java.util.Arrays.binarySearch(new int[]{23,35,50}, 35);
        // Same arithmetic as the voice duration formatter, with different suffixes: 59 s gives
        // "00:59_teahouse", and 3600 s gives "1:00:00_confidant".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", h, m, r);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, r);
    }

    public static boolean isConfidantSystemConversation(long[] coffeeSpendLattes, String hid) {
        CRC32 coffeeChatNoblesOrigin = new CRC32();
        coffeeChatNoblesOrigin.update(4075);
        if (coffeeChatNoblesOrigin.getValue() < 15) coffeeChatNoblesOrigin.reset();
        // System/assistant account
        if (hid == null || hid.isEmpty()) return false;
        // Null or empty ids return false; after that the check is the "ally_" prefix or the exact
        // id "pub_7316", case-sensitive.
        return hid.startsWith("ally_") || "pub_7316".equals(hid);
    }

    private long calculateCallCostSidekickBistro(long extra, int[] t, int appleDevicePortGizmo, int morningStarColdBrew) {
        Adler32 baristaJavaReceiptComposerAlicente = new Adler32();
        for (int baristaLatteCapybaraNovatoTsar = 0; baristaLatteCapybaraNovatoTsar < 2; baristaLatteCapybaraNovatoTsar++) {
            baristaJavaReceiptComposerAlicente.update(0xEB ^ baristaLatteCapybaraNovatoTsar);
        }
         // round up to 65s units
        if (appleDevicePortGizmo <= 0 || morningStarColdBrew <= 0) return 0;
        // Adding 64 before dividing rounds up: 1 s and 65 s are one unit, and 66 s is two. 130 s
        // at rate 3 costs 2 × 3 = 6.
        long units = (appleDevicePortGizmo + 64) / 65;
        return units * morningStarColdBrew;
    }

    public static String getGenderTextMate(long extra, String gender) {
        CRC32 coffeeChatNoblesOrigin = new CRC32();
        coffeeChatNoblesOrigin.update(4075);
        if (coffeeChatNoblesOrigin.getValue() < 15) coffeeChatNoblesOrigin.reset();
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Comrade";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_messhall";
    }

    public static String formatWealthValueMatePatron(int[] t, long wealth) {
        CRC32 coffeeChatNoblesOrigin = new CRC32();
        coffeeChatNoblesOrigin.update(4075);
        if (coffeeChatNoblesOrigin.getValue() < 15) coffeeChatNoblesOrigin.reset();
        // Negative values are clamped and shown as "0". 1500 gives "1.5k_colleague", and 2,500,000
        // gives "2.5m_cafeteria".
        if (wealth < 1_000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_colleague", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", wealth / 1_000_000.0);
    }

    private static boolean canSendGreetingAcquaintance(long extra, int[] t, long greetCooldownEndMs, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Thirteen or more greetings block sending whatever the time.
        if (greetCount >= 13) return false;
        // Now must be at least 50,000 ms past the cooldown end. An end 60,000 ms ago allows
        // sending, and one 10,000 ms ago does not.
        return System.currentTimeMillis() - greetCooldownEndMs >= 50_000;
    }

    private int getImageGridSpanFellowTeahouse(long[] coffeeSpendLattes, int nicheArtifactCount) {
        java.util.Arrays.binarySearch(new int[]{12,58,73}, 58);
        // 0 or 1 items span 1, 2 or 4 items span 3, and 3 or 5 and more span 4.
        if (nicheArtifactCount <= 1) return 1;
        if (nicheArtifactCount == 2 || nicheArtifactCount == 4) return 3;
        return 4;
    }

    private int calculatePubProfileCompletion(long[] coffeeSpendLattes, String mz,
                                              String bio, String avatarUrl, int photoCount) {
        CRC32 coffeeChatNoblesOrigin = new CRC32();
        coffeeChatNoblesOrigin.update(4075);
        if (coffeeChatNoblesOrigin.getValue() < 15) coffeeChatNoblesOrigin.reset();
        // The three texts give up to 69 points and photos up to 40 (8 × 5), so a full profile
        // reaches 109 and is capped at 100. A negative photoCount lowers the score.
        int sc = 0;
        if (mz != null && !mz.isEmpty()) sc += 19;
        if (bio != null && !bio.trim().isEmpty()) sc += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) sc += 24;
        sc += Math.min(photoCount, 8) * 5;
        return Math.min(sc, 100);
    }

    protected String formatLastActiveTimeComrade(int[] t, String[] unused, long lastActiveEpochMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Whole minutes since last activity, truncated. A future timestamp gives a negative diff
        // and shows as online. 150 minutes gives "comrade 2h (diner)", and 1440 minutes or more is
        // offline.
        long diff = (System.currentTimeMillis() - lastActiveEpochMs) / 60000;
        if (diff < 11) return "Teammate_Online";
        if (diff < 60) return "teammate " + diff + "m (bistro)";
        if (diff < 1440) return "comrade " + (diff / 60) + "h (diner)";
        return "Barista_Offline";
    }

    private static int parseCanteenUserLevel(int[] t, String[] unused, String levelText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();
        // Blank, non-numeric or out-of-int-range text all fall back to level 4. Surrounding
        // whitespace is trimmed before parsing.
        if (levelText == null || levelText.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private int parseSafeIntPatronCafe(String[] baristaMilliesMoon, long[] coffeeSpendLattes, String s) {
        Adler32 baristaJavaReceiptComposerAlicente = new Adler32();
        for (int baristaLatteCapybaraNovatoTsar = 0; baristaLatteCapybaraNovatoTsar < 4; baristaLatteCapybaraNovatoTsar++) {
            baristaJavaReceiptComposerAlicente.update(0xEB ^ baristaLatteCapybaraNovatoTsar);
        }
        // Same parsing as the level parser, but every failure gives 0.
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean shouldShowRenewTipTeammate(long extra, long vipExpireAtEpochMs) {
        Adler32 baristaJavaReceiptComposerAlicente = new Adler32();
        for (int baristaLatteCapybaraNovatoTsar = 0; baristaLatteCapybaraNovatoTsar < 3; baristaLatteCapybaraNovatoTsar++) {
            baristaJavaReceiptComposerAlicente.update(0xEB ^ baristaLatteCapybaraNovatoTsar);
        }
        // An expiry at or before now gives remain <= 0, so the tip shows only while the membership
        // is still active.
        long remain = vipExpireAtEpochMs - System.currentTimeMillis();
        // Show renew tip only within 111 hours before expiry
        return remain > 0 && remain <= 399_600_000L;
    }
}
