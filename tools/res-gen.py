#!/usr/bin/env python3
"""Writes the placeholder resources and the pins that the Java files in the build use.

Usage (from the project root): python3 tools/res-gen.py
Reads the compiler excludes of app.pom.xml to know which files are in the build, then writes
  src/main/res/values/public.xml        every resource used (by the code or the manifest) that has a value
                                        (decompiled R$*.java tables or a literal in the code), pinned at that value
  src/main/res/values/placeholders.xml  every used values-type resource that no other file under res/ defines
  src/main/res/{layout,anim,menu}/*.xml a plain file for each used one that is missing
  src/main/res/drawable/*.xml           stand-in art for each used drawable that is missing: one solid shape, its
                                        colour from a palette by its name (art of one group differs), a selector where
                                        the code shows states; what the code means to be clear (a mask) stays clear
  the PNG files in BITMAPS              where the code decodes the art as a bitmap: one colour, the size it needs
A plain file that nothing uses any more is removed; a file that was edited by hand is kept.
"""
import fnmatch, os, re, struct, sys, zlib

SRC, RES = "src/main/java", "src/main/res"
LIB_RES = [os.path.join("aar-deps/target/aar", a, "res") for a in ("appcompat-v7", "recyclerview-v7", "swipelayout", "facebook")]
TYPES = {0x01: "attr", 0x02: "drawable", 0x03: "mipmap", 0x04: "layout", 0x05: "anim", 0x06: "string",
         0x07: "dimen", 0x08: "array", 0x09: "color", 0x0a: "id", 0x0b: "style", 0x0c: "menu"}
FILE_TYPES = {"layout", "anim", "menu"}
PLAIN = {
    "layout": '<?xml version="1.0" encoding="utf-8"?>\n<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
              '    android:layout_width="match_parent" android:layout_height="match_parent"/>\n',
    "anim": '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n'
            '    android:fromAlpha="1.0" android:toAlpha="1.0" android:duration="200"/>\n',
    "menu": '<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android"/>\n',
}
ART = "<!-- res-gen: stand-in art -->"
# colours that tell things apart and carry light text (the screens' theme is dark)
PALETTE = ["#ff1976d2", "#ffd32f2f", "#ff388e3c", "#ff7b1fa2", "#ffe65100", "#ff00838f", "#ffad1457", "#ff5d4037",
           "#ff283593", "#ff827717", "#ff455a64"]
OFF, DISABLED = "#ff757575", "#ff424242"
# masks over a picture (the avatar crop's frame, the feedback picture's mask) stay clear
CLEAR = re.compile(r"mask|mm_capture")
# art that the code decodes as a bitmap (BitmapFactory, the watermark files): size and colour (ARGB)
BITMAPS = {"src/main/res/drawable/ic_photo_default.png": (80, 80, 0xff546e7a),        # the album button's cover
           "src/main/res/drawable/box_camera_icon_face_n.png": (64, 64, 0x80ffeb3b),  # the face indicator
           "src/main/res/mipmap/ic_launcher.png": (48, 48, 0xffc83c3c)}             # launcher icon, WeChat thumb
for i, c in enumerate((0xc8ffffff, 0xc8ffeb3b, 0xc84fc3f7, 0xc8f06292, 0xc881c784), 1):   # watermarks, their thumbs
    BITMAPS[f"src/main/assets/watermark/watermark_{i}.png"] = (128, 64, c)
    BITMAPS[f"src/main/assets/watermark/watermark_t_{i}.png"] = (96, 48, c)
ATTR_FORMAT = "reference|string|color|dimension|boolean|integer|float|fraction"
GEN = "<!-- res-gen: the views the code looks up -->"
WIDGETS = {"View", "ViewStub", "SurfaceView", "TextureView"}
ALIAS = {"ViewGroup": "FrameLayout", "AbsListView": "ListView", "AdapterView": "ListView", "CompoundButton": "CheckBox",
         "AbsSeekBar": "SeekBar", "WebView": "android.webkit.WebView"}


def view_class(name, text, path):
    """The class to write in a layout for a cast to NAME in the file TEXT."""
    if name in ALIAS:
        return ALIAS[name]
    m = re.search(r"^import ([\w.]+\." + name + r");", text, re.M)
    if m:
        fq = m.group(1)
        return name if fq.startswith("android.widget.") or fq.startswith("android.view.") else fq
    pkg = re.search(r"^package ([\w.]+);", text, re.M)
    if pkg and os.path.exists(os.path.join(os.path.dirname(path), name + ".java")):
        return pkg.group(1) + "." + name
    if name in WIDGETS or name in ANDROID_WIDGETS:
        return name
    return "View"


ANDROID_WIDGETS = {"TextView", "ImageView", "Button", "ImageButton", "EditText", "CheckBox", "RadioButton", "RadioGroup",
                   "ListView", "GridView", "ScrollView", "HorizontalScrollView", "LinearLayout", "RelativeLayout",
                   "FrameLayout", "ProgressBar", "SeekBar", "ToggleButton", "Switch", "Spinner", "ExpandableListView",
                   "CheckedTextView", "TableLayout", "ViewFlipper", "ViewSwitcher", "ImageSwitcher", "Gallery",
                   "AutoCompleteTextView", "RatingBar", "VideoView", "TextSwitcher", "ViewAnimator", "GridLayout"}


def excludes():
    if os.environ.get("RES_ALL"):   # every file, as if all were in the build
        return ["com/renvozo/*/R$*.java", "com/renvozo/cloudphotos/R.java"]
    pom = open("app.pom.xml").read()
    return re.findall(r"<exclude>([^<]+)</exclude>", pom)


def build_files():
    ex = excludes()
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if not f.endswith(".java"):
                continue
            rel = os.path.relpath(os.path.join(d, f), SRC)
            if not any(fnmatch.fnmatchcase(rel, e) for e in ex):
                yield os.path.join(SRC, rel)


def tables():
    by_name, by_value, styleable = {}, {}, {}
    for d, _, fs in os.walk(SRC):
        for f in fs:
            m = re.match(r"R\$(\w+)\.java$", f)
            if not m:
                continue
            text = open(os.path.join(d, f)).read()
            if m.group(1) == "styleable":
                for name, vals in re.findall(r"int\[\]\s+(\w+)\s*=\s*new int\[\]\s*\{([^}]*)\}", text):
                    styleable[name] = [int(v, 0) for v in re.findall(r"0x[0-9a-fA-F]+|\d+", vals)]
                for name, idx in re.findall(r"int\s+(\w+)\s*=\s*(\d+);", text):
                    styleable[name] = int(idx)
                continue
            for name, val in re.findall(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)", text):
                by_name[(m.group(1), name)] = int(val, 0)
                by_value[int(val, 0)] = (m.group(1), name)
    for name, idx in styleable.items():   # attrs named by the styleable table: S_attr = index into S
        s = next((p for p in styleable if isinstance(styleable[p], list) and name.startswith(p + "_")), None)
        if isinstance(idx, int) and s and idx < len(styleable[s]) and styleable[s][idx] >> 24 == 0x7f:
            by_value.setdefault(styleable[s][idx], ("attr", name[len(s) + 1:]))
    return by_name, by_value, styleable


def snake(s):
    s = re.sub(r"^m(?=[A-Z])", "", s)
    return re.sub(r"(?<=[a-z0-9])(?=[A-Z])", "_", s).lower()


def main():
    by_name, by_value, st_table = tables()
    used = {}          # (type, name) -> pinned value or None
    lines = {}         # (type, name) -> lines that use it
    styleables = {}    # name -> set of attr names
    literal = {}       # value -> (type, name) of a literal the tables don't name
    views = {}         # layout -> {id: view class} found after it in the files that use it
    for path in build_files():
        text = open(path, encoding="utf-8", errors="replace").read()
        current = None
        for m in re.finditer(r"\bR\.layout\.(\w+)|(?:\((\w+)\)\s*)?\w*\.?findViewById\(\s*(?:R\.id\.(\w+)|(21\d{8}|0x7f[0-9a-fA-F]{6}))\s*\)", text):
            if m.group(1):
                current = m.group(1)
                views.setdefault(current, {})
            elif current:
                name = m.group(3) or by_value.get(int(m.group(4), 0), ("id", None))[1]
                if name:
                    cls = view_class(m.group(2), text, path) if m.group(2) else "View"
                    if views[current].get(name, "View") == "View":
                        views[current][name] = cls
        for line in text.splitlines():
            for t, name in re.findall(r"\bR\.(\w+)\.(\w+)", line):
                if t == "styleable":
                    styleables.setdefault(name.split("_")[0], set())
                    if "_" in name:
                        styleables[name.split("_")[0]].add(name.split("_", 1)[1])
                    continue
                used.setdefault((t, name), by_name.get((t, name)))
                lines.setdefault((t, name), []).append(line)
            for m in re.finditer(r"\b(0x7f[0-9a-fA-F]{6}|21[0-9]{8})\b", line):
                v = int(m.group(1), 0)
                t = TYPES.get((v >> 16) & 0xff)
                if v >> 24 != 0x7f or t is None or (v & 0xffff) == 0xffff:
                    continue
                if v in by_value:
                    key = by_value[v]
                elif v in literal:
                    key = literal[v]
                else:
                    a = re.search(r"(\w+)\s*=[^=;]*$", line[:m.start()])
                    name = snake(a.group(1)) if a else snake(os.path.basename(path)[:-5])
                    name = name if name[0].isalpha() else "r_" + name
                    key = (t, name)
                    if key in used and used[key] not in (None, v):
                        key = (t, f"{name}_{v & 0xffff:04x}")
                literal[v] = key
                used[key] = v
                lines.setdefault(key, []).append(line)
    # the manifest's resources (the screens' themes): pinned like the code's
    for t, name in re.findall(r'"@(\w+)/(\w+)"', open("src/main/AndroidManifest.xml").read()):
        used.setdefault((t, name), by_name.get((t, name)))
    # the art that the layouts and the hand-written values name: a stand-in like the code's
    for f in sorted(os.path.join(d, f) for d in ("layout", "values") for f in os.listdir(os.path.join(RES, d))):
        if f.endswith(("public.xml", "placeholders.xml")):
            continue
        for line in open(os.path.join(RES, f)).read().splitlines():
            for name in re.findall(r'[">]@drawable/(\w+)', line):
                used.setdefault(("drawable", name), by_name.get(("drawable", name)))
                lines.setdefault(("drawable", name), []).append(line)
    # attrs of the styleables: pinned from the decompiled styleable table where it has them
    for sname, attrs in styleables.items():
        ids = st_table.get(sname)
        for a in attrs:
            idx = st_table.get(f"{sname}_{a}")
            if a.startswith("android_"):
                continue
            v = ids[idx] if isinstance(ids, list) and isinstance(idx, int) and idx < len(ids) else None
            used.setdefault(("attr", a), v if v and v >> 24 == 0x7f else None)

    defined = set()
    for lib in LIB_RES:
        for d, _, fs in os.walk(lib):
            for f in fs:
                folder = os.path.basename(d).split("-")[0]
                if folder == "values":
                    for tag, name in re.findall(r"<(attr|declare-styleable|style|string|color|dimen|drawable)\b[^>]*\bname=\"([^\":]+)\"", open(os.path.join(d, f)).read()):
                        defined.add(({"declare-styleable": "styleable"}.get(tag, tag), name.replace(".", "_")))
                elif folder != "res":
                    defined.add((folder, f.split(".")[0]))
    for d, _, fs in os.walk(RES):
        for f in fs:
            p = os.path.join(d, f)
            folder = os.path.basename(d).split("-")[0]
            if folder in FILE_TYPES:
                content = open(p).read()
                if content != PLAIN[folder] and GEN not in content:
                    defined.add((folder, f[:-4]))
                elif (folder, f[:-4]) not in used:
                    os.remove(p)
            elif folder in ("drawable", "mipmap"):
                if not f.endswith(".xml") or ART not in open(p).read():
                    defined.add((folder, f.split(".")[0]))
                elif (folder, f[:-4]) not in used:
                    os.remove(p)
            elif folder == "values" and f not in ("public.xml", "placeholders.xml"):
                for tag, name in re.findall(r"<(\w[\w-]*)[^>]*\bname=\"([^\"]+)\"", open(p).read()):
                    t = {"string-array": "array", "integer-array": "array", "item": None,
                         "declare-styleable": "styleable"}.get(tag, tag)
                    if t:
                        defined.add((t, name.replace(".", "_")))
                for t, name in re.findall(r"<item[^>]*type=\"(\w+)\"[^>]*name=\"(\w+)\"", open(p).read()):
                    defined.add((t, name))
                for name, t in re.findall(r"<item[^>]*name=\"(\w+)\"[^>]*type=\"(\w+)\"", open(p).read()):
                    defined.add((t, name))

    out = []
    art = sorted(n for (t, n) in used if t == "drawable" and (t, n) not in defined and not CLEAR.search(n)
                 and any(not re.search(r"android\.R\.drawable\." + n + r"\b", l) for l in lines.get((t, n), [])))
    colours, taken = {}, {}   # by the name's hash, so that art keeps its colour when other art comes; art of one
    for n in art:             # group (the name's first word: one screen or widget) takes colours that differ
        group = taken.setdefault(n.split("_")[0], [])
        if len(group) == len(PALETTE):
            del group[:]
        i = zlib.crc32(n.encode()) % len(PALETTE)
        while PALETTE[i] in group:
            i = (i + 1) % len(PALETTE)
        group.append(PALETTE[i])
        colours[n] = PALETTE[i]
    for (t, name) in sorted(used):
        if (t, name) in defined:
            continue
        if t in FILE_TYPES:
            os.makedirs(os.path.join(RES, t), exist_ok=True)
            content = PLAIN[t]
            if t == "layout" and views.get(name):
                content = ('<?xml version="1.0" encoding="utf-8"?>\n' + GEN + '\n<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                           '    android:layout_width="match_parent" android:layout_height="match_parent">\n'
                           + "".join(f'  <{c} android:id="@+id/{i}" android:layout_width="match_parent" android:layout_height="wrap_content"/>\n'
                                     for i, c in sorted(views[name].items()))
                           + '</FrameLayout>\n')
            with open(os.path.join(RES, t, name + ".xml"), "w") as f:
                f.write(content)
        elif t == "string":
            out.append(f'  <string name="{name}">{name.replace("_", " ")}</string>')
        elif t == "id":
            out.append(f'  <item type="id" name="{name}"/>')
        elif t == "drawable" and name in art:
            with open(os.path.join(RES, t, name + ".xml"), "w") as f:
                f.write(drawable(name, " ".join(lines.get((t, name), [])), colours[name]))
        elif t == "drawable" or t == "mipmap":
            out.append(f'  <item type="{t}" name="{name}">#00000000</item>')
        elif t == "color":
            out.append(f'  <color name="{name}">#ff000000</color>')
        elif t == "dimen":
            out.append(f'  <dimen name="{name}">1dp</dimen>')
        elif t == "style":
            out.append(f'  <style name="{name}"/>')
        elif t == "attr":
            out.append(f'  <attr name="{name}" format="{ATTR_FORMAT}"/>')
        elif t == "array":
            use = " ".join(lines.get((t, name), []))
            tag = "integer-array" if "getIntArray" in use else "string-array" if "getStringArray" in use else "array"
            out.append(f'  <{tag} name="{name}"/>')
        else:
            print("unknown type", t, name, file=sys.stderr)
    for sname, attrs in sorted(styleables.items()):
        if ("styleable", sname) in defined:
            continue
        items = "".join(f'\n    <attr name="{"android:" + a[8:] if a.startswith("android_") else a}"/>' for a in sorted(attrs))
        out.append(f'  <declare-styleable name="{sname}">{items}\n  </declare-styleable>')
    head = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/res-gen.py: placeholders for the resources the code uses. -->\n<resources>\n'
    os.makedirs(os.path.join(RES, "values"), exist_ok=True)
    with open(os.path.join(RES, "values", "placeholders.xml"), "w") as f:
        f.write(head + "\n".join(out) + "\n</resources>\n")
    pins = [f'  <public type="{t}" name="{n}" id="0x{v:08x}"/>' for (t, n), v in sorted(used.items(), key=lambda x: (x[1] or 0, x[0])) if v]
    with open(os.path.join(RES, "values", "public.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by tools/res-gen.py: ids at the values of the decompiled R tables and of the literals in the code. -->\n<resources>\n'
                + "\n".join(pins) + "\n</resources>\n")
    for path, (w, h, argb) in BITMAPS.items():
        png(path, w, h, argb)


def drawable(name, use, colour):
    """One solid shape for the drawable NAME, used in the lines USE; a selector where the code shows states."""
    oval = re.search(r"ring|focus|head|shutter|dot|indicator|thumb|circle|round", name)
    w = h = 40
    if re.search(r"setCompoundDrawables|setSmallIcon|notification|thumb", use + name):
        w = h = 24
    elif re.search(r"indicator|dot", name):
        w = h = 10
    elif re.search(r"progress_(bg_)?drawable", name):
        h = 4
    elif re.search(r"loading|empty|default_photo|picdetail|placeholder", name):
        w = h = 96
    if re.search(r"disable", name):
        colour = DISABLED
    elif re.search(r"_off\b|normal|unselect", name):
        colour = OFF

    def shape(c, indent="  "):
        return (f'{indent}<shape android:shape="{"oval" if oval else "rectangle"}">\n{indent}  <solid android:color="{c}"/>\n'
                f'{indent}  <size android:width="{w}dp" android:height="{h}dp"/>\n{indent}</shape>\n')
    head = '<?xml version="1.0" encoding="utf-8"?>\n' + ART + "\n"
    ns = ' xmlns:android="http://schemas.android.com/apk/res/android"'
    if "setButtonDrawable" in use or "selector" in name:
        chosen = PALETTE[(PALETTE.index(colour) + 1) % len(PALETTE)] if colour in PALETTE else PALETTE[0]
        states = [("state_enabled", "false", DISABLED), ("state_pressed", "true", shade(colour)),
                  ("state_checked", "true", chosen), ("state_selected", "true", chosen)]
        return (head + f"<selector{ns}>\n" + "".join(f'  <item android:{s}="{v}">\n{shape(c, "    ")}  </item>\n' for s, v, c in states)
                + f"  <item>\n{shape(colour, '    ')}  </item>\n</selector>\n")
    return head + shape(colour, "").replace("<shape", "<shape" + ns, 1)


def shade(colour):
    """COLOUR darkened by a third: a pressed state."""
    v = int(colour[3:], 16)
    return "#ff" + "".join(f"{((v >> s) & 0xff) * 2 // 3:02x}" for s in (16, 8, 0))


def png(path, w, h, argb):
    """Writes a PNG of W x H pixels in the one colour ARGB."""
    pixel = bytes(((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff, argb >> 24))
    raw = b"".join(b"\0" + pixel * w for _ in range(h))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    data = (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))
    if not os.path.exists(path) or open(path, "rb").read() != data:
        with open(path, "wb") as f:
            f.write(data)


if __name__ == "__main__":
    main()
