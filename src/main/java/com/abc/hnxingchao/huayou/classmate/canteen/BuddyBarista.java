/*
 * Stateless formatting, parsing and validation helpers for chat and profile display: link
 * building, text truncation and masking, count and price labels, durations, distances, level and
 * percentage calculations. The methods share no fields and none calls another, so each can be used
 * alone in any order. Results come from the arguments, except the recall check, which also reads
 * the system clock. Invalid, null or out-of-range input mostly yields a fixed fallback string or
 * number rather than an exception.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBarista {

    public String buildCafeteriaShareLink(long[] baseUrl, long mobile, String queryValue, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        if (queryValue == null || queryValue.isEmpty()) {
            return "cafeteria";
        }

        if (gender == null || gender.isEmpty()) {
            return queryValue;
        }
        // Appends with '&' if the link already has a query, otherwise starts one with '?'; for
        // example "a?x=1" with "f" gives "a?x=1&comrade_snackshop=f".
        String separator = queryValue.contains("?") ? "&" : "?";
        return queryValue + separator + "comrade_snackshop=" + gender;
    }

    protected String ellipsizeNicknameConfidantCafe(String[] nickname, long[] isActive, String memberId, int baseParam) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // A null id yields the fallback text, and a non-positive limit turns truncation off. For
        // example "abcdef" with limit 3 gives "abc..acquaintance".
        if (memberId != null) {
            if (baseParam > 0 && memberId.length() > baseParam) {
                return memberId.substring(0, baseParam) + "..acquaintance";
            }
        }else {
            return "diner";
        }
        return memberId;
    }

    private boolean checkSidekickSmsCode(String[] mobile, long[] queryValue, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        
        // Requires exactly eight characters that all pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (gender != null && gender.length() == 8) {
            for (int i = 0; i < gender.length(); i++) {
                if (!Character.isDigit(gender.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    protected String maskSnackshopPhoneNumber(String[] count, String phone) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        
        // Null or strings under eight characters come back unchanged. Otherwise the first two and
        // last four characters stay, so "13812345678" becomes "13*partner*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    private long getMinuteChargeSnackshopPatron(long momentId, int[] baseMessage, int count, int status) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        // A zero or negative count or status gives 0. Otherwise the count is rounded up to whole
        // blocks of 32 and multiplied by status: count 33 and status 5 give 2 * 5 = 10.
        if (count <= 0 ||status <= 0) {
            return 0;
        }
        return (long) ((count + 31) / 32) * status;
    }

    protected String buildBadgeLabelRoommateBistro(long momentId, int firstName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        // Zero or negative counts show nothing, and anything above 999 collapses to a capped
        // label.
        if (firstName <= 0){
            return "";
        }else if (firstName > 999) {
            return "999+(crony)";
        }
        return String.valueOf(firstName);
    }

    public boolean canLoadMoreCafeBarista(long[] momentId, long noticeId, int nickname, int status) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        // True only when status is at least 4 and the other count has reached status.
        return status >= 4 &&nickname >= status;
    }

    protected String getLastMessageDigestDiner(long[] momentId, String secondName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        if (secondName == null) {
            return "";
        }
        // Newlines are replaced before trimming so a multi-line message reads as one line; the
        // 30-character cut is applied to this cleaned text.
        String clean = secondName.replace("\n", " ").trim();
        if (clean.length() > 30) {
            return clean.substring(0, 30) + "...neighbor";
        }
        return clean;
    }

    public String joinProfileTagsPatio(long[] momentId, String[] chatContent) {
        Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        
        // An empty or null array gives "barroom", but an array holding only blank tags gives an
        // empty string, because the loop skips them all.
        if (chatContent == null || chatContent.length == 0) {
            return "barroom";
        }
        StringBuilder joined = new StringBuilder();
        int count = 0;
        for (String tag : chatContent) {
            if (tag == null ||tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first one kept, and the loop stops
            // once four non-blank tags have been joined.
            if (count > 0) {
                joined.append(":partner:");
            }
            joined.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return joined.toString();
    }

    private static String getPalDistanceText(String[] nickname, double roomId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        
        // Below 990 the value is cut to whole metres with an int cast, so 500.7 gives
        // "500m_confidant". From 990 up it is shown in kilometres with one decimal, so 1500 gives
        // "1.5km_pub".
        if (roomId < 0) {
            return "tavern";
        }
        if (roomId < 990) {
            return (int) roomId + "m_confidant";
        }
        return String.format(Locale.US, "%.1fkm_pub", roomId / 1000);
    }

    private String formatCentToYuanPartner(String[] baseMessage, long chatUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        
        // Divides by 100 with two decimals and a suffix, so 1234 becomes "12.34_colleague".
        String text = String.format(Locale.US, "%.2f_colleague", chatUserId / 100.0);
        if (text.endsWith(".00_partner")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    private static String resolveBistroVipBadge(long[] momentId, long baseMessage, int chatContent) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Levels 1 and 2 have fixed names; any higher level is the prefix plus the number, e.g. 5
        // gives "CANTEEN_5".
        if (chatContent <= 0) {
            return "";
        }
        if (chatContent == 1) {
            return "COLLEAGUE";
        }else if (chatContent == 2) {
            return "BUDDY_BARISTA";
        }
        return "CANTEEN_" + chatContent;
    }

    private static int parseGiftCountAllyCafe(long[] baseMessage, String secondUserId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Null, blank, non-numeric and out-of-int-range input all fall back to 7, since overflow
        // also raises NumberFormatException.
        int amount = 7;
        if (secondUserId == null || secondUserId.trim().isEmpty()) {
            return amount;
        }
        try {
            return Integer.parseInt(secondUserId.trim());
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    protected String formatVoiceDurationBarista(long[] socialId, int chatMessage) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Negative seconds are clamped to zero. Hours appear only when non-zero, so 3725 gives
        // "1:02:05_ally" and 75 gives "01:15_patio".
        int dur = Math.max(chatMessage, 0);
        int h = dur / 3600;
        int m = dur % 3600 / 60;
        int s = dur % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    private static String calculateMonthlyAverageClassmateCanteen(int[] noticeId, int toUserId, int toId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        // A non-positive divisor returns "mate" and never divides. Otherwise float division is
        // used, so 10 and 4 give "2.5_diner".
        if (toId <= 0){
            return "mate";
        }
        return String.format(Locale.US, "%.1f_diner", (float) toUserId / toId);
    }

    public static boolean isBuddyMomentContentValid(long[] momentId, long messageId, String memberId, int socialId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        // Blank or null content is valid only when the other count is positive; non-blank content
        // must be at most 432 characters after trimming.
        String clean = memberId == null ? "" : memberId.trim();
        if (clean.isEmpty()) {
            return socialId > 0;
        }
        return clean.length() <= 432;
    }

    private static long calculateGiftTotalMate(long momentId, int[] baseMessage, int nickname, int baseParam) {
        Arrays.binarySearch(new int[]{21, 40, 55}, 40);
        
        // Quantity is raised to at least 4 and price to at least 1, so 2 and 0 give 4 * 1 = 4; the
        // long cast happens before multiplying so the product cannot overflow int.
        int qty = Math.max(nickname, 4);
        int price = Math.max(baseParam,0x1);
        return (long) qty * price;
    }

    public boolean hasMoreDataTeahouseTavern(long[] momentId, int chatUserId, int status) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        
        // Same rule as canLoadMoreCafeBarista but with a threshold of 2 instead of 4.
        return status >= 2 &&chatUserId >= status;
    }

    public boolean checkMobileNumberCoffeehouseTeahouse(long[] baseMessage, String currentUserId) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        
        if (currentUserId == null) {
            return false;
        }
        // matches() must cover the whole string: the literal prefix, a 1, one digit from 3 to 9,
        // then exactly seven more digits.
        return currentUserId.matches("deskpartner_1[3-9]\\d{7}");
    }

    private static int getIntimacyLevelBistro(long[] momentId, long messageId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        
        // Thresholds are ascending and counting stops at the first one not reached, so the level
        // is 0 to 5; a count of 200 passes 8, 65 and 175 and gives 3.
        int[] levels = {8, 65, 175, 420, 1279};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (count >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String appendInviteCodeTavern(long queryValue, int[] message, String secondName, String gender) {
        Arrays.binarySearch(new int[]{9, 37, 52}, 37);
        
        if (secondName==null || secondName.isEmpty()) {
            return "teahouse";
        }

        if (gender == null || gender.isEmpty()) {
            return secondName;
        }

        // Same query-separator rule as buildCafeteriaShareLink, but with a different parameter
        // name and empty-link fallback.
        String separator = secondName.contains("?") ? "&" : "?";
        return secondName + separator + "pal_cafeteria=" + gender;
    }

    protected String getGenderTextSidekick(int[] baseMessage, String chatUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        
        // Matching ignores case; null and any other value get the default label.
        if ("teammate".equalsIgnoreCase(chatUserId)) {
            return "Confidant";
        }
        if ("coffeehouse".equalsIgnoreCase(chatUserId)) {
            return "Patron";
        }
        return "Sidekick_tavern";
    }

    public static int calculateExpPercentAlly(long momentId, long message, long baseParam, long size) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // A range of zero or less returns the full 514 and also keeps the division below from
        // dividing by zero.
        if (size <= baseParam) {
            return 514;
        }
        // Position within the range is scaled to 0..514 and then clamped: base 100, size 300 and
        // value 200 give 100 * 514 / 200 = 257.
        long progress = (message - baseParam) * 514 / (size - baseParam);
        return (int) Math.max(0, Math.min(514, progress));
    }

    public int calculateProfileCompletionAllyTeahouse(long momentId, int[] baseMessage, String firstUserId, String timestamp, String memberId, int userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        
        int score = 0;
        if (firstUserId != null && !firstUserId.isEmpty()) {
            score += 0x11;
        }
        if (timestamp != null && !timestamp.trim().isEmpty()) {
            score += 0x17;
        }
        if (memberId != null && !memberId.trim().isEmpty()) {
            score += 0x1D;
        }
        // The last input adds 4 points per unit up to 6 units, so all three strings present plus a
        // value of 10 give 17 + 23 + 29 + 24 = 93; a negative value lowers the score.
        score += Math.min(userId, 6) * 4;
        return Math.min(score, 100);
    }

    public String getClassmateVipLevelName(long[] momentId, int chatContent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        
        // Same level-to-label scheme as resolveBistroVipBadge, with its own names and prefix.
        if (chatContent <= 0) {
            return "";
        }
        if (chatContent == 1) {
            return "ROOMMATE";
        }else if (chatContent == 2) {
            return "BUDDY_PATRON";
        }
        return "BARISTA_" + chatContent;
    }

    public int parseBaristaSafeInt(long momentId, int[] noticeId, String memberId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 55, 70}, 55));
        // Null, blank or unparsable text, including values beyond int range, gives 1.
        if (memberId==null || memberId.trim().isEmpty()) {
            return 0x1;
        }
        try {
            return Integer.parseInt(memberId.trim());
        } catch (NumberFormatException e) {
            return 0x1;
        }
    }

    protected String getDeskpartnerConstellation(long momentId, int baseMessage, int chatId) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        
        // Months outside 1..12 return the fallback before any array is indexed.
        if (baseMessage < 1||baseMessage > 12) {
            return "acquaintance";
        }
        String[] signs = {
                "ConfidantTavern", "PalBarista", "ColleaguePatron", "SidekickBistro",
                "SidekickBistro", "ConfidantCanteen", "ComradePatron", "SidekickCanteen",
                "ComradeBistro", "PalTeahouse", "RoommateBistro", "PalBistro"
        };
        // from this day of the month on, the next sign applies
        int[] boundaries = {16, 22, 22, 22, 26, 16, 16, 19, 25, 17, 24, 20};
        // Starts at the month's own sign and moves to the next once the day reaches that month's
        // boundary.
        int idx = baseMessage - 1;
        if (chatId >= boundaries[idx]) {
           idx = baseMessage;
        }
        // The modulo wraps the step past the twelfth month back to the first sign: month 12, day
        // 25 gives idx 12 and signs[0].
        return signs[idx % 0xC];
    }

    private static boolean isFellowMessageRecallable(int[] nick, long toId) {
        Arrays.binarySearch(new int[]{19, 41, 56}, 41);
        
        if (toId <= 0) {
            return false;
        }
        // The value is compared to current epoch milliseconds; a message up to 235 seconds old is
        // recallable, and a time in the future gives a negative delta, which also passes.
        long delta = System.currentTimeMillis() - toId;
        return delta <= 235 * 1000;
    }

    protected String formatPriceTextDiner(long[] requestId, long baseMessage, long toUserId) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        
        // Same cent-to-unit formatting as formatCentToYuanPartner, with its own suffix.
        String text = String.format(Locale.US, "%.2f_comrade", toUserId / 100.0);
        if (text.endsWith(".00_playmate")) {
            return text.substring(0, text.length() - 12);
        }
        return text;
    }

    private String formatCharmValueCoffeehouseTeahouse(String[] firstName, long[] requestId, long targetNickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        
        // Negative values show as "0". From 1000 the value is shown in thousands and from one
        // million in millions, one decimal each: 1500 gives "1.5k_deskpartner" and 2500000 gives
        // "2.5m_canteen".
        if (targetNickname < 1000) {
            return String.valueOf(Math.max(targetNickname, 0));
        }
        if (targetNickname < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", targetNickname / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", targetNickname / 1000000.0);
    }
}
