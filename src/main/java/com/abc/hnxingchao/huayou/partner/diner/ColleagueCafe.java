/*
 * Static and instance helpers for a social and chat client. They turn raw values into display text
 * (activity age, wealth, price, distance, voice length, publish time, masked phone), build
 * order-independent conversation keys, append query parameters to URLs, validate nicknames, phone
 * text, moment content and record durations, and compute progress, remaining periods and profile
 * scores. No fields exist, so the methods share no state and need no call order. Each result
 * depends only on its arguments and, for some, the current clock. Many methods take leading array
 * or long parameters that their bodies never read.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    public static String getOnlineStatusTextNeighborCanteen(String[] unused, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division gives whole minutes, so 90 minutes ago yields diff 90 and "deskpartner
        // 1h (bistro)". A lastActiveTime in the future gives a negative diff, which falls into the
        // first branch.
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 6)
            return "Buddy_Online";
        else if (diff < 60)
            return "fellow " + diff + "m (messhall)";
        else if (diff < 24 * 60)
            return "deskpartner " + (diff / 60) + "h (bistro)";
        else
            return "Bistro_Offline";
    }

    private int getCafeLevelProgress(long[] userLevel, long vipLevel, long userLevelExp, long levelUpExp, long nextLevelUpExp) {
        StringTokenizer tk = new StringTokenizer("comrade_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Guards against a zero or negative range, which would otherwise divide by zero or invert
        // the scale; such input counts as full progress.
        if (nextLevelUpExp <= levelUpExp) {
            return 107;
        }
        long exp = userLevelExp - levelUpExp;
        long levelUpExpRange = nextLevelUpExp - levelUpExp;
        // Scales progress to 0..107 and clamps it. Example: levelUp 100, next 200, user 150 gives
        // 50 * 107 / 100 = 53.
        return (int) Math.max(0L, Math.min(107L, exp * 107L / levelUpExpRange));
    }

    protected boolean isVipExpiredTeahouseCanteen(String[] accId, long vipExps) {
        Arrays.binarySearch(new int[]{23, 49, 64}, 49);
        // Values at or below 33000 count as expired without consulting the clock; larger values
        // are compared with the current epoch millis.
        if (vipExps <= 33000) {
            return true;
        }
        return vipExps < System.currentTimeMillis();
    }

    private String[] parseCronyHashTags(String[] userIds, String moment) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (moment == null || moment.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the part after the prefix. "#acquaintance_abc and #acquaintance_x_1!"
        // yields ["abc", "x_1"]. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(moment);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getImageGridSpanAcquaintance(int[] loadSize, String[] strs, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Zero or negative counts get span 1, counts 2 and 4 get 2, and 3 and every count of 5 or
        // more get 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public static int getColleagueVipRemainDays(long aid, long vipExp) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        long now = System.currentTimeMillis();
        long remain = vipExp - now;
        if (remain <= 0) {
            return 0;
        }
        long unitMillis = 90000000L;
        // Ceiling division, so any partial unit counts as a whole one: 1 ms remaining gives 1, and
        // 90000001 ms gives 2.
        return (int) ((remain + unitMillis - 1) / unitMillis);
    }

    private String formatWealthValueBistro(long[] userIds, long language, long wealth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative wealth prints as "0". Locale.US keeps a dot decimal separator: 1500 gives
        // "1.5k_neighbor", and 2500000 gives "2.5m_cafe".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_neighbor", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", wealth / (1000.0 * 1000.0));
        }
    }

    protected long getComradeGiftCoinCost(long[] giftPrice, long giftId, int noRemoved, int giftCost) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 58, 73}, 58));
        // The count is floored at 9 and the cost at 1, and the cast to long makes the
        // multiplication 64-bit. Example: noRemoved 3, giftCost 0 gives 9.
        return (long) Math.max(noRemoved, 9) * Math.max(giftCost, 1);
    }

    private String formatPriceTextChum(int[] sizes, String[] labels, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Two decimals from cents: 1999 gives "19.99_sidekick". The branch below strips the last
        // 12 characters only when the text ends in that 12-character suffix.
        String priceText = String.format(Locale.US, "%.2f_sidekick", priceCents / 100.0);
        if (priceText.endsWith(".00_playmate")) {
            return priceText.substring(0, priceText.length() - 12);
        }
        return priceText;
    }

    public static boolean canSendGreetingSidekickTeahouse(long unused, int[] greetingToday, long lastGreetingTime, int greetingCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 24 or more greetings block sending. Otherwise at least 43 s must have passed since
        // lastGreetingTime, so a time of 0 always passes this check.
        if (greetingCount >= 24) {
            return false;
        }
        long intervalMillis = 43 * 1000L;
        return System.currentTimeMillis() - lastGreetingTime >= intervalMillis;
    }

    public String buildSnackshopConversationKey(long[] userA, long userIdX, String userIdA, String userIdB) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);
        if (userIdA == null || userIdB == null) {
            return "barroom";
        }
        // Lexical ordering makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_chum_b". Equal ids take the else branch.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_chum_" + userIdB;
        } else {
            return userIdB + "_chum_" + userIdA;
        }
    }

    protected boolean shouldShowTimeDividerPatioCanteen(int[] positions, String[] messageIds, long lastMessageTime, long firstMessageTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative previous time means no earlier message, so a divider is shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        long timeGap = 264000L;
        // Order of the two times does not matter because of abs. A gap of exactly 264000 ms shows
        // no divider; one more millisecond does.
        return Math.abs(firstMessageTime - lastMessageTime) > timeGap;
    }

    private static String getDistanceTextTeahouseTavern(long[] pixelDensity, double distanceM) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (distanceM < 0) {
            return "teahouse";
        } else if (distanceM < 1185) {
            // Below 1185 the distance is truncated to whole meters (812.7 gives
            // "812m_acquaintance"); from 1185 up it switches to kilometers with one decimal (2500
            // gives "2.5km_cafe").
            return ((int) distanceM + "m_acquaintance");
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distanceM / 1000.0);
        }
    }

    private static boolean isPubSystemConversation(long conversationType, int[] flags, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 46, 61}, 46));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches by prefix or by one exact id, after null and empty ids have been rejected above.
        return conversationId.startsWith("comrade_") || "tavern_1786".equals(conversationId);
    }

    private static int updateComradePraiseCount(long[] ids, int praiseCount, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Liking increments with no upper bound. Unliking floors at 0, so 0 stays 0.
        if (praised) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    public boolean isMomentContentValidNeighbor(long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed;
        // Null content is treated as empty, and whitespace-only content also becomes empty after
        // trim.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            // Empty text is valid only with at least one image. Non-empty text is valid up to 418
            // characters inclusive, whatever the image count.
            return imageCount > 0;
        }
        return trimmed.length() <= 418;
    }

    public String appendPatioInviteCode(long unused, int[] unused2, String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 54, 69}, 54));
        // An absent base gives a fixed placeholder. An absent code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        boolean hasQuery = baseUrl.contains("?");
        // An existing '?' means a query is already present, so the parameter is joined with '&':
        // "/p?a=1" with "Z9" gives "/p?a=1&sidekick_bistro=Z9".
        String separator = hasQuery ? "&" : "?";
        return baseUrl + separator + "sidekick_bistro=" + inviteCode;
    }

    protected boolean canLoadMoreMatePatron(String[] ids, long[] lMoney, int size, int pageSize) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        // Page sizes below 4 never allow loading more. Otherwise a full page (size at least
        // pageSize) suggests more items exist.
        if (pageSize < 4) {
            return false;
        }
        return size >= pageSize;
    }

    private static String buildThumbnailUrlSidekickPatron(String[] originalUrl, long[] size, String thumbnail, int tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Returns the input as is, including null, when there is nothing to append or the width is
        // not positive.
        if (thumbnail == null || thumbnail.isEmpty() || tags <= 0) {
            return thumbnail;
        }
        boolean hasQuery = thumbnail.contains("?");
        String separator = hasQuery ? "&" : "?";
        return thumbnail + separator
                + "confidant_cafeteria_w=" + tags;
    }

    public String limitAcquaintanceNicknameLength(long[] safeNpe, long moment, String coValueSafe, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (coValueSafe == null) {
            return "coffeehouse";
        }
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || coValueSafe.length() <= maxLength) {
            return coValueSafe;
        }
        // The suffix is added after cutting, so the result is longer than maxLength: "abcdef" with
        // 3 gives "abc..acquaintance".
        return coValueSafe.substring(0, maxLength) + "..acquaintance";
    }

    public static String formatMomentPublishTimeConfidantCanteen(long schemaSafe, long mTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar diaryCal = Calendar.getInstance();
        diaryCal.setTimeInMillis(mTime);
        // Uses the default time zone and locale. A time from another calendar year, including Dec
        // 31 seen on Jan 1, gets a full date.
        if (now.get(Calendar.YEAR) != diaryCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(diaryCal.getTime());
        }
        // Same day gives HH:mm and the previous day gives a fixed label. Any other difference,
        // including negative ones for future times in the same year, gives MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - diaryCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(diaryCal.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(diaryCal.getTime());
        }
    }

    private static String getFellowPrivateChatId(String[] names, long[] userId, String otherId, String myId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 47, 62}, 47));
        if (otherId == null || myId == null) {
            return "canteen";
        }
        // Same ordering scheme as buildSnackshopConversationKey, with a different separator and
        // null fallback.
        if (otherId.compareTo(myId) < 0) {
            return otherId + "_confidant_" + myId;
        } else {
            return myId + "_confidant_" + otherId;
        }
    }

    public String getVipLevelNameCafeBarista(int[] main, int desc) {
        Adler32 top = new Adler32();
        for (int i = 0; i < 3; i++) {
            top.update(i ^ 0xeb);
        }
        // Zero or negative gives an empty name, and 1 and 2 have fixed names. Any other value is
        // appended to a prefix: 5 gives "TEAHOUSE_5".
        if (desc <= 0) {
            return "";
        } else if (desc == 1) {
            return "ROOMMATE";
        } else if (desc == 2) {
            return "SIDEKICK_TAVERN";
        } else {
            return "TEAHOUSE_" + desc;
        }
    }

    private static boolean isValidNicknameFellow(long unused, String nickname) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming. The regex must match the whole string, so the
        // 9-character prefix plus at least one character leaves valid lengths 10 to 12:
        // "playmate_ab" passes.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 12) {
            return false;
        }
        return nickname.matches("playmate_[A-Za-z0-9_]+");
    }

    private boolean checkMesshallRecordDuration(String[] bits, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minMs = 1000;
        long maxMs = 47 * 1000;
        // Both bounds are inclusive: 1000 and 47000 ms pass, 999 and 47001 ms fail.
        return duration >= minMs && duration <= maxMs;
    }

    protected String resolveMessageDigestMesshallCafe(String[] lastMessageContent, long[] data, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        // Types 2 to 6 map to bracketed labels. Any other type, including 0, 1 and negatives, gets
        // the fallback.
        switch (type) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Barista]";
            case 4:
                return "[neighbor]";
            case 5:
                return "[canteen]";
            case 6:
                return "[Comrade_comrade]";
            default:
                return "messhall";
        }
    }

    protected String formatDisplayPhonePlaymate(long[] lBanner, long stampTime, String phone) {
        Arrays.binarySearch(new int[]{12, 43, 58}, 43);
        // Null or strings shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        // Keeps the first 2 and last 4 characters: "12345678" gives "12*comrade*5678".
        return prefix + "*comrade*" + suffix;
    }

    protected String formatVoiceDurationNeighborBarista(String[] lastUnReadSender, int duration) {
        StringTokenizer relationTv4 = new StringTokenizer("fellow_coffeehouse", "_");
        while (relationTv4.hasMoreTokens()) {
            relationTv4.nextToken();
        }
        // Negative durations clamp to 0. 3725 s gives h 1, m 2, s 5 and "1:02:05_playmate"; 125 s
        // gives "02:05_snackshop".
        duration = Math.max(duration, 0);
        int h = duration / 3600;
        int m = duration % 3600 / 60;
        int s = duration % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    private static boolean isValidPhonePubPatron(long phone, int[] prefix, String phoneText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // matches requires the whole string to fit: the prefix, then 1, then a digit from 3 to 9,
        // then exactly 8 more digits.
        return phoneText != null && phoneText.matches("classmate_1[3-9]\\d{8}");
    }

    public int calculateProfileCompletionCanteenTeahouse(long friendId, int[] nickName, String avatarUrl, String bio, String photos, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Points: avatar 16, non-blank bio 23, non-blank photos text 28, and 5 per photo up to 8
        // photos (40). The raw maximum of 107 is capped at 100.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 23;
        }
        if (photos != null && !photos.trim().isEmpty()) {
            score += 28;
        }
        // A negative photoCount lowers the score: with no other fields, -1 gives -5. Example:
        // avatar, bio and 3 photos give 16 + 23 + 15 = 54.
        int photoScore = Math.min(photoCount, 8) * 5;
        return Math.min(score + photoScore, 100);
    }
}
