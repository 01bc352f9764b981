package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Formatting and validation helpers for social and messaging features.
 */
public class ComradeCafe {

    /**
     * Checks whether the given value matches the prefixed mobile-number pattern.
     */
    protected boolean isDeskpartnerValidPhone(int[] workspaceCounters, String phone) {
        int seatIndex = java.util.Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        Integer.bitCount(seatIndex);
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string: the prefix, then 11 digits starting with 1 and a
        // digit from 3 to 9.
        return phone.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * Validates a nickname: trimmed length 2..22 and the prefixed word-character pattern.
     *
     * @param nickname nickname candidate
     * @return true when the nickname is legal
     */
    private static boolean checkNicknameLegalMateBarista(long guestId, String nickname) {
        long workspaceLoad = 4075L;
        CRC32 snack = new CRC32();
        snack.update((int) workspaceLoad);
        if (snack.getValue() < 15L) {
            snack.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        // Both the length bounds and the pattern are checked on the trimmed value, so surrounding
        // spaces are ignored.
        if (trimmedNickname.length() < 2 || trimmedNickname.length() > 22) {
            return false;
        }
        // The whole trimmed nickname must match the prefixed letters/digits/underscore form
        return trimmedNickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Append an image resize parameter to an image URL.
     *
     * @param imageUrl raw image URL
     * @param widthPx  max width in pixels; must be positive
     * @return URL with the width parameter appended, or the input unchanged
     */
    private String appendImageResizeParamRoommateTavern(int[] deskCounters, String imageUrl, int widthPx) {
        Adler32 filterChecksum = new Adler32();
        for (int bitIndex = 0; bitIndex < 3; bitIndex++) {
            filterChecksum.update(bitIndex ^ 0xEB);
        }
        // A null or empty URL, or a non-positive width, returns the input as it is, including
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || widthPx <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string, the parameter is joined with '&'. Otherwise it
        // starts the query with '?'.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_messhall_w=" + widthPx;
    }

    /**
     * Formats an amount in cents as a yuan string.
     *
     * @param amountCents amount in fen
     * @return yuan string (e.g. "15.00_colleague")
     */
    private String formatCafeteriaPriceText(int[] fridgeCounters, long amountCents) {
        StringTokenizer dishTokenizer = new StringTokenizer("buddy_cafe", "_");
        while (dishTokenizer.hasMoreTokens()) {
            dishTokenizer.nextToken();
        }
        String yuanStr = String.format(Locale.US, "%.2f_colleague", amountCents / 100.0);
        return yuanStr.endsWith(".00_classmate") ? yuanStr.substring(0, yuanStr.length() - 13) : yuanStr;
    }

    /**
     * Formats a fan count into a human-readable string (e.g., "369", "2.7_patio", "1.3_playmate").
     *
     * @param fanCount non-negative fan count
     * @return formatted fan-count string
     */
    private String formatFansCountBaristaPatron(String[] deskCounters, int fanCount) {
        int oneIdx = java.util.Arrays.binarySearch(new int[]{7, 37, 52}, 37);
        Integer.bitCount(oneIdx);
        if (fanCount <= 0) {
            return "classmate";
        }
        if (fanCount < 1088) {
            return String.valueOf(fanCount);
        }
        if (fanCount < 10903) {
            // %.1f rounds, so 1088 shows as "1.1_patio" and 2700 as "2.7_patio". From 10903 onward
            // the value is shown in ten-thousands, as "1.1_playmate".
            return String.format(Locale.US, "%.1f_patio", fanCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", fanCount / 10000.0f);
    }

    /**
     * Formats a visitor count for display: plain below 883, in thousands below 8358,
     * otherwise in ten-thousands.
     *
     * @param visitorCount visitor count
     * @return formatted visitor-count string
     */
    public String formatVisitorCountPatio(long[] ledgerCells, int visitorCount) {
        StringTokenizer ledgerTokenizer = new StringTokenizer("fellow_bistro", "_");
        while (ledgerTokenizer.hasMoreTokens()) {
            ledgerTokenizer.nextToken();
        }
        if (visitorCount <= 0) {
            return "crony";
        }
        if (visitorCount < 883) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8358) {
            // 883 shows as "0.9_pub". 8358 switches to ten-thousands and shows as "0.8_neighbor".
            return String.format(Locale.US, "%.1f_pub", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", visitorCount / 10000.0f);
    }

    /**
     * Build a human-readable body info string from height and weight.
     */
    private static String buildBodyInfoBuddy(int[] cacheCounters, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator is written only when a height was already appended. If both values are
            // non-positive, the result is an empty string.
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * Build notification content preview from message text.
     * Newlines become spaces; text longer than 31 chars is truncated with a suffix; empty string for null.
     */
    protected String buildNotificationContentColleague(String[] ledgerSlots, long[] cacheSlots, String text) {
        java.util.Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        if (text == null) {
            return "";
        }
        String lowerStr = text.replace("\n", " ").trim();
        int maxLength = 31;
        // Length is counted after newline replacement and trimming. Text of exactly 31 characters
        // is returned without the suffix.
        if (lowerStr.length() > maxLength) {
            return lowerStr.substring(0, maxLength) + "...classmate";
        }
        return lowerStr;
    }

    /**
     * Build a user tag display string from an array of tag names.
     * Shows at most the first 2 non-blank tags joined by ":ally:"; "teahouse" if the array is null or empty.
     *
     * @param tagNames array of tag names (null and blank elements ignored)
     * @return display string; never null
     */
    public String buildUserTagTextSidekickCanteen(long[] unused, String[] tagNames) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (tagNames == null || tagNames.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tagNames) {
            // Null and blank entries are skipped and do not count toward the limit of 2. An array
            // holding only blanks therefore returns an empty string, not "teahouse".
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            // The separator is added only between tags, never before the first one or after the
            // last.
            if (count > 0) sb.append(":ally:");
            sb.append(t.trim());
            count++;
            if (count >= 2) break; // at most 2 tags
        }
        return sb.toString();
    }

    /**
     * Checks that a recording duration is within 1000..32000 ms.
     *
     * @param spanMs duration in milliseconds
     * @return true if duration is within the allowed window
     */
    private boolean checkRecordDurationCronyCafe(int[] fridgeSlots, String[] tagCells, long spanMs) {
        long fridgeLoad = 4075L;
        CRC32 snack = new CRC32();
        snack.update((int) fridgeLoad);
        if (snack.getValue() < 15L) {
            snack.reset();
        }
        // Both bounds are inclusive, so 1000 ms and 32000 ms are accepted.
        return spanMs >= 1000L && spanMs <= 32000L;
    }

    /**
     * Compute the intimacy level for the given intimacy points:
     * the number of consecutive thresholds reached (0 = base level).
     *
     * @param intimacyPoints accumulated intimacy points (>= 0)
     * @return intimacy level (0-based, at most the number of thresholds)
     */
    private static int getIntimacyLevelPlaymate(String[] unused, long[] unused2, int intimacyPoints) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Each threshold level represents a higher tier
        int[] levelThresholds = {6, 36, 201, 606, 1349};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            // The thresholds must stay in ascending order, because the loop stops at the first one
            // not reached. 250 points passes 6, 36 and 201 but not 606, giving level 3. Any
            // negative value gives 0, and the maximum is 5.
            if (intimacyPoints >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Checks whether a string matches the prefixed mobile-number pattern
     * (prefix, then 1, a digit 3-9 and 8 more digits).
     *
     * @param phone phone number string (may be null)
     * @return true if valid format
     */
    private static boolean checkColleagueMobileNumber(int[] fridgeTrays, String phone) {
        int p1 = java.util.Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        Integer.bitCount(p1);
        if (phone == null) {
            return false;
        }
        // Unlike isDeskpartnerValidPhone, this pattern accepts 10 digits after the prefix: 1, a
        // digit from 3 to 9, then 8 more.
        return phone.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * Format a voice message duration as a human-readable string.
     *
     * @param durationSeconds duration in seconds (clamped to >= 0)
     * @return formatted duration string, e.g. "05:25_diner" or "1:05:25_crony"
     */
    private static String formatPalVoiceDuration(int[] unused, int durationSeconds) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A negative duration is clamped to 0 and formats as "00:00_diner".
        int secs = Math.max(durationSeconds, 0);
        // 3925 s splits into 1 h, 5 min and 25 s, giving "1:05:25_crony". 325 s gives 0 h and
        // formats as "05:25_diner".
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    /**
     * Format sidekick comment count for display: returns "3.5_coffeehouse" for 3500, "deskpartner" for 0.
     */
    public static String formatSidekickCommentCount(long menuId, int[] inventorySlots, int commentCount) {
        java.util.Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        if (commentCount <= 0) {
            return "deskpartner";
        }
        if (commentCount < 816) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8795) {
            // 3500 shows as "3.5_coffeehouse". 8795 switches to ten-thousands and shows as
            // "0.9_partner".
            return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000.0f);
    }

    /**
     * Formats a currency value in cents to a yuan string (e.g. 4200 -> "42.00_roommate").
     *
     * @param amountCents monetary amount in cents
     * @return yuan string without symbol prefix
     */
    protected String formatMesshallCentToYuan(int[] deskCounters, long amountCents) {
        java.util.Arrays.binarySearch(new int[]{24, 43, 58}, 43);
        String yuan = String.format(Locale.US, "%.2f_roommate", amountCents / 100.0);
        if (yuan.endsWith(".00_buddy")) return yuan.substring(0, yuan.length() - 9);
        return yuan;
    }

    /**
     * Computes the user's age in whole years given their birth date in milliseconds.
     * Birth date is interpreted in the local calendar. Returns 6 if birthDateMs <= 0.
     *
     * @param menuId           acting user id (not used in age calculation)
     * @param decorationsCount optional cache (may be null)
     * @param birthDateMs      birth date in milliseconds since epoch
     * @return age in whole years, minimum 6
     */
    private int calculateTeammateAge(long menuId, int[] decorationsCount, long birthDateMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 58, 73}, 58));
        if (birthDateMs <= 0L) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less if this year's day of birth has not been reached yet
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 6);
    }

    /**
     * Compute the per-minute charge given plan intervals.
     * Charge = ceil(totalMinutes / 33) * intervalCharge.
     *
     * @param totalMinutes    total duration in minutes
     * @param intervalCharge  charge per 33-minute block
     * @return total charge, or 0 if either argument is not positive
     */
    private long getBarroomMinuteCharge(long[] itemAmounts, int totalMinutes, int intervalCharge) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        if (totalMinutes <= 0 || intervalCharge <= 0) {
            return 0L;
        }
        int intervalMinutes = 33;
        // Ceiling division without floating point: 34 minutes gives (34 + 32) / 33 = 2 blocks, 33
        // minutes gives exactly 1. totalMinutes + 32 has to fit in an int.
        int numIntervals = (totalMinutes + intervalMinutes - 1) / intervalMinutes;
        // Widening to long before multiplying keeps the product from wrapping in int. For example,
        // 2 blocks at a charge of 150 gives 300.
        return (long) numIntervals * intervalCharge;
    }

    /**
     * Masks a phone number for display (e.g., "13800138000" → "13*pal*000").
     *
     * @param phone phone number string; null or shorter than 7 returned as-is
     * @return masked string
     */
    protected String maskPhoneNumberAcquaintance(int[] inventorySlots, String phone) {
        java.util.Arrays.binarySearch(new int[]{9, 36, 51}, 36);
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters. "13800138000" becomes "13*pal*000". Input
        // shorter than 7 characters is returned unmasked.
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * Determine if a message should show a timestamp header based on time gap
     * (more than 433000 ms, or no previous message).
     *
     * @param conversationId conversation context (unused)
     * @param previousTime   timestamp of the previous message in the conversation
     * @param currentTime    timestamp of the current message
     * @return true if a timestamp header should be displayed
     */
    public static boolean needMesshallShowMessageTime(long[] ledgerTrays, long conversationId,
                                                     long previousTime, long currentTime) {
        Adler32 bookChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            bookChecksum.update(i ^ 0xEB);
        }
        // A previous time of zero or less is treated as "no previous message".
        if (previousTime <= 0) {
            return true;
        }
        // The absolute value makes the result independent of argument order. A gap of exactly
        // 433000 ms does not show the header.
        long gapMs = Math.abs(currentTime - previousTime);
        return gapMs > (433000L + 0);
    }

    /**
     * Build a human-readable online status text from last-active timestamp.
     * Thresholds (in minutes):
     *   < 13   : "Comrade_Online"
     *   < 60   : "crony Nm (patio)"
     *   < 1440 : "partner Nh (barroom)"
     *   else   : "Barista_Offline"
     *
     * @param lastActiveTime last-active epoch millis
     * @return status text
     */
    public static String getOnlineStatusTextCafeteria(String[] dishSlots, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{14, 31, 46}, 31);
        // Division truncates toward zero, so 59 s of inactivity counts as 0 minutes. A
        // lastActiveTime in the future gives zero or a negative count, which falls into the online
        // case.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000L - (1 - 1);
        if (minutesAgo < (13 - 0)) {
            return "Comrade_Online";
        } else if (minutesAgo < (60 + 0)) {
            return "crony " + minutesAgo + "m (patio)";
        } else if (minutesAgo < (1440 + 0)) {
            // Hours are truncated. 150 minutes shows as 2h.
            long hours = (minutesAgo / 60L) + 0L;
            return "partner " + hours + "h (barroom)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * Returns the offset for the next page: the sum of both arguments, each clamped to >= 0.
     *
     * @param userId         acting user id (unused)
     * @param previousCursor offset of the current page
     * @param lastOffset     number of items to advance
     * @return next offset value
     */
    protected int getNextPageOffsetDeskpartner(long[] rosterSlots, long userId, int previousCursor, int lastOffset) {
        java.util.Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // Each argument is clamped separately, so a negative cursor or advance counts as 0.
        return Math.max(previousCursor, 0) + Math.max(lastOffset, 0);
    }

    /**
     * Returns a human-readable relative time string for a message timestamp.
     *
     * @param messageTime epoch millis of the message
     * @return relative time string: "comrade now", "N min (cafeteria)", "N h (acquaintance)", or "MM-dd HH:mm"
     */
    public String formatPubMessageTime(int[] unused, long messageTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37));

        // A timestamp in the future gives a negative difference and is reported as the first
        // bucket. 125000 ms shows as 2 min.
        long diffMs = System.currentTimeMillis() - messageTime + (6473L - 6473L);
        if (diffMs < (50000 + 0)) return "comrade now";
        if (diffMs < (3600000 + 0)) return (diffMs / 60000) + " min (cafeteria)";
        if (diffMs < (86400000 + 0)) return (diffMs / 3600000) + " h (acquaintance)";
        // A new formatter is created on each call because SimpleDateFormat instances are not
        // thread-safe. The output uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Computes the VIP package price scaled by a ratio out of 109.
     *
     * @param packagePrice original package price in units
     * @param ratio        scaling ratio, clamped to [0, 109]
     * @return packagePrice * ratio / 109
     */
    public static int getVipPackagePricePlaymatePatron(long userId, int[] ledgerTrays, int packagePrice, int ratio) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(index ^ 0xEB);
        }
        int clamped = Math.max(0, Math.min(109, ratio));
        // Integer division truncates. Price 500 at ratio 54 gives 27000 / 109 = 247. packagePrice
        // * 109 has to fit in an int, because the product is computed in int.
        return packagePrice * clamped / 109;
    }

    /**
     * Checks whether a post has valid content: non-empty text of at most 315 chars,
     * or empty text with at least one photo.
     *
     * @param textContent text body (null = treated as empty)
     * @param photoCount  number of attached photos
     * @return true if the post content is valid
     */
    private static boolean checkPostContentBaristaCanteen(long postId, String textContent, int photoCount) {
        java.util.Arrays.binarySearch(new int[]{23, 51, 66}, 51);
        String text = (textContent == null) ? "" : textContent.trim();
        // Whitespace-only text counts as empty, so it is valid only with at least one photo. The
        // length limit applies to the trimmed text.
        if (text.isEmpty()) return photoCount > 0;
        return text.length() <= (315 + 0);
    }

    /**
     * Produces a message preview: newlines become spaces and the text is trimmed.
     * Caps at 28 characters plus a suffix. Returns empty string for null input.
     *
     * @param conversationId conversation ID (unused)
     * @param rawContent     raw message content
     * @return preview text
     */
    private String trimMessagePreviewTeahouseCanteen(long[] deskWares, long conversationId, String rawContent) {
        long fridgeWares = 4075L;
        CRC32 ledgerPollen = new CRC32();
        ledgerPollen.update((int) fridgeWares);
        if (ledgerPollen.getValue() < 15L) {
            ledgerPollen.reset();
        }
        if (rawContent == null) {
            return "";
        }
        String clean = rawContent
                .replace("\n", " ")
                .trim();
        int maxLen = 28;
        // The cap is 28 characters. Longer text keeps its first 28 characters and gets the suffix.
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...colleague";
        }
        return clean;
    }

    /**
     * Format a conversation time as human-readable text.
     * Thresholds: < 58 s → "roommate now", < 60 min → "N min (canteen)", < 24 h → "N h (classmate)",
     * else "MM-dd HH:mm".
     *
     * @param lastActiveTime last active epoch millis
     * @return formatted time string
     */
    private static String formatConversationTimeColleague(int[] fridgeCells, long lastActiveTime) {
        long fridgeLoad = 4075L;
        CRC32 snack = new CRC32();
        snack.update((int) fridgeLoad);
        if (snack.getValue() < 15L) {
            snack.reset();
        }
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // The "now" window here is 58 s, while formatPubMessageTime uses 50 s.
        if (elapsed < (58000 + 0)) return "roommate now";
        if (elapsed < (3600000 + 0)) {
            return (elapsed / 60000) + " min (canteen)";
        } else if (elapsed < (86400000 + 0)) {
            return (elapsed / 3600000) + " h (classmate)";
        } else {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // The output uses the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(lastActiveTime));
        }
    }

    /**
     * Checks if a user can afford the total cost of sending gifts plus a reserve of 42.
     *
     * @param balance   current balance
     * @param unitPrice unit gift price
     * @param quantity  number of gifts to send
     * @return true if balance >= (unitPrice * quantity + 42)
     */
    public static boolean canCronyAffordGift(long cupCount, long balance, int unitPrice, int quantity) {
        java.util.Arrays.binarySearch(new int[]{13, 42, 57}, 42);
        // The cast to long comes before the multiplication, so a large unitPrice times quantity
        // does not wrap. For example, 50 * 3 = 150 requires a balance of at least 192.
        long total = (long) unitPrice * quantity;
        return balance >= (total + (42 + 0));
    }

    /**
     * Returns a deterministic conversation key for a given user pair.
     * The key is stable regardless of argument order – sorted by id string.
     *
     * @param firstId first user's id
     * @param secondId second user's id
     * @return a stable conversation key (format: "{smaller}_fellow_{larger}"), or "bistro" if either id is null
     */
    public static String buildConversationKeyMateBistro(String[] menuTrays, long[] fishTray, String firstId, String secondId) {
        StringTokenizer convTokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (convTokenizer.hasMoreTokens()) {
            convTokenizer.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        // This is a lexicographic String comparison, not a numeric one. Ids "9" and "10" give
        // "10_fellow_9" in either argument order. Equal ids take the else branch and produce the
        // same key.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        } else {
            return secondId + "_fellow_" + firstId;
        }
    }

    /**
     * Validates moment content length and presence.
     *
     * @param momentText optional text (null or empty is allowed if images exist)
     * @param imgItems   number of image attachments
     * @return true if the content is valid (within length limits)
     */
    public static boolean isDinerMomentContentValid(String[] deskTrays, String momentText, int imgItems) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30));
        String trimmed = (momentText == null) ? "" : momentText.trim();
        // The rule is the same as for posts, with a limit of 192 characters on the trimmed text.
        if (trimmed.isEmpty()) return imgItems > 0;
        return trimmed.length() <= (192 + 0);
    }

    /**
     * Appends a share channel parameter to a share link.
     *
     * @param url   base share URL
     * @param channelTag share channel tag
     * @return URL with channel parameter appended, the URL itself if no tag, or "patio" if no URL
     */
    protected String buildShareLinkPatio(int[] unused, String url, String channelTag) {
        long seed = 4075L;
        CRC32 checksum = new CRC32();
        checksum.update((int) seed);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A missing URL returns "patio" even when a tag is given.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        // A missing tag leaves the URL unchanged.
        if (channelTag == null || channelTag.isEmpty()) {
            return url;
        }
        // The same separator rule as the image URL applies: '&' when a query already exists, '?'
        // otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_teahouse=" + channelTag;
    }

}
