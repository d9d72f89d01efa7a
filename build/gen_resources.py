#!/usr/bin/python3
"""Writes the Compose resource files that the generated code in and/composeapp/generated/resources
points at, under src/main/assets/composeResources/and.composeapp.generated.resources/ (run once; the
files are committed). Needs Debian's python3-pil.

- values*/locale_*.commonMain.cvr: one record `string|<key>|<base64 text>` a line after `version:0`,
  at the offset and size each ResourceItem gives. The texts are unknown: each is its key, cut or
  padded with spaces to the length that the record's size gives; where that text is taken in the
  locale, another piece of the key that fits the size (its tail, then the pieces between), so that
  two keys share a text only where their sizes leave no other choice.
- files/* that the code reads by path (Res.readBytes, Res.getUri): the same kind of placeholder, in
  the format the path names; the JPEG share backgrounds under drawable/ likewise.
- drawable/*: a placeholder each, one solid shape, its colour from its name (on/selected states
  saturated, off/normal states grey, backgrounds light, buttons with a word on them); an entry without an
  extension is a folder, of the pictures the code names in it by path (ResImage("chat/…")).
"""
import base64, colorsys, glob, hashlib, os, re, sys
from PIL import Image, ImageDraw, ImageFont

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
GEN = os.path.join(ROOT, 'src/main/java/and/composeapp/generated/resources')
OUT = os.path.join(ROOT, 'src/main/assets/composeResources/and.composeapp.generated.resources')
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
HEADER = b'version:0\n'


def code_text():
    lines = []
    for f in sorted(glob.glob(os.path.join(GEN, '*.kt'))):
        for line in open(f, encoding='utf-8'):
            if not re.match(r'\s*(\*|//|/\*)', line):
                lines.append(line)
    return ''.join(lines)


def text_of_size(key, n):
    """The plainest text of n UTF-8 bytes: the key, cut or padded with spaces."""
    return (key + ' ' * n)[:n]


def texts_of_size(key, b64_len):
    """Each text from the key whose base64 is b64_len long: the key's head first, then its tail, then the
    pieces between (or the key padded on the left), at the longest size first."""
    for n in range(b64_len // 4 * 3, 0, -1):
        if len(base64.b64encode(b' ' * n)) != b64_len:
            continue
        yield text_of_size(key, n)
        if n < len(key):
            yield from (key[i:i + n] for i in range(len(key) - n, 0, -1))
        else:
            yield key.rjust(n)


def write_strings(text):
    taken = {}  # locale folder -> texts given there
    records = {}  # path -> {offset: (size, key)}
    pieces = re.split(r'"string:([^"]+)"', text)
    for key, chunk in zip(pieces[1::2], pieces[2::2]):
        for path, off, size in re.findall(r'(values[\w\-]*/locale_\w+\.commonMain\.cvr)"\s*,\s*(?:offset\s*=\s*)?(\d+)L?\s*,\s*(?:size\s*=\s*)?(\d+)', chunk):
            records.setdefault(path, {})[int(off)] = (int(size), key)
    for path, recs in sorted(records.items()):
        data = bytearray(HEADER)
        for off in sorted(recs):
            size, key = recs[off]
            if off != len(data):
                sys.exit(f'{path}: {key} at {off}, expected {len(data)}')
            b64_len = size - len(f'string|{key}|')
            locale = taken.setdefault(os.path.dirname(path), set())
            texts = list(texts_of_size(key, b64_len)) or ['']
            chosen = next((t for t in texts if t not in locale), texts[0])
            locale.add(chosen)
            rec = f'string|{key}|'.encode() + base64.b64encode(chosen.encode())
            if len(rec) != size:
                sys.exit(f'{path}: no text fits {key} in {size} bytes')
            data += rec + b'\n'
        dest = os.path.join(OUT, path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        open(dest, 'wb').write(bytes(data))
        print(path, len(recs), 'strings')


ON = re.compile(r'(^|_)(on|sel|selected|checked|press|pressed|active|light|open|like|is_like)(_|$|\d)')
OFF = re.compile(r'(^|_)(off|unsel|unselected|unchecked|normal|nor|un|disable|disabled|gray|grey|close|unlike|is_unlike|default)(_|$|\d)')
BG = re.compile(r'(^|_)(bg|background|img_bg|banner|cover|holder|placeholder)(_|$|\d)')
BUTTON = re.compile(r'(^|_)(btn|button)(_|$)')


def colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    hue = (h % 360) / 360.0
    if OFF.search(name):
        return (150, 150, 150, 255)
    if ON.search(name):
        r, g, b = colorsys.hls_to_rgb(hue, 0.45, 0.85)
    elif BG.search(name):
        r, g, b = colorsys.hls_to_rgb(hue, 0.90, 0.55)
    else:
        r, g, b = colorsys.hls_to_rgb(hue, 0.55, 0.60)
    return (int(r * 255), int(g * 255), int(b * 255), 255)


def word_of(name):
    parts = [p for p in re.split(r'[_\d]+', name) if p and p not in ('btn', 'button', 'ic', 'icon', 'bg', 'img')]
    return (parts[-1] if parts else 'OK')[:8]


def image(name):
    fill = colour(name)
    if BUTTON.search(name):
        img = Image.new('RGBA', (120, 44), (0, 0, 0, 0))
        d = ImageDraw.Draw(img)
        d.rounded_rectangle((0, 0, 119, 43), radius=20, fill=fill)
        font = ImageFont.truetype(FONT, 16)
        word = word_of(name)
        w = d.textlength(word, font=font)
        lum = 0.3 * fill[0] + 0.59 * fill[1] + 0.11 * fill[2]
        d.text(((120 - w) / 2, 12), word, font=font, fill=(0, 0, 0, 255) if lum > 150 else (255, 255, 255, 255))
        return img
    if BG.search(name):
        return Image.new('RGBA', (64, 64), fill)
    img = Image.new('RGBA', (48, 48), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    if name.startswith(('ic_', 'icon')) or '_ic_' in name or name.endswith('_ic'):
        d.ellipse((2, 2, 45, 45), fill=fill)
    else:
        d.rectangle((0, 0, 47, 47), fill=fill)
    return img


VECTOR = '''<vector xmlns:android="http://schemas.android.com/apk/res/android"
    android:width="24dp" android:height="24dp" android:viewportWidth="24" android:viewportHeight="24">
    <path android:fillColor="#FF{:02X}{:02X}{:02X}" android:pathData="M4,4h16v16h-16z"/>
</vector>
'''


def write_drawables(text, source):
    paths = sorted(set(re.findall(r'(drawable/[\w.\-]+)"', text)))
    # An entry without an extension may be a folder (drawable/chat): it then holds the pictures the code names in it by
    # path, as ResImage("chat/ai_icon.webp") does.
    for folder in [p for p in paths if '.' not in os.path.basename(p)]:
        named = sorted(set(re.findall(r'"(%s/[\w\-]+\.webp)"' % os.path.basename(folder), source)))
        if named:
            paths = [p for p in paths if p != folder] + ['drawable/' + p for p in named]
    for path in paths:
        dest = os.path.join(OUT, path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        name = os.path.basename(path).split('.')[0]
        if path.endswith('.xml'):
            r, g, b, _ = colour(name)
            open(dest, 'w').write(VECTOR.format(r, g, b))
        elif path.endswith('.webp'):
            image(name).save(dest, 'WEBP', lossless=True)
        else:
            image(name).save(dest, 'PNG')
    print(len(paths), 'drawables')


def source_text():
    parts = []
    for d, _, files in os.walk(os.path.join(ROOT, 'src/main/java')):
        if d.startswith(GEN):
            continue
        parts += [open(os.path.join(d, f), encoding='utf-8', errors='replace').read() for f in files if f.endswith('.kt')]
    return '\n'.join(parts)


README_HTML = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>{0}</title></head>
<body><h1>{0}</h1></body></html>
"""


def write_files(source):
    paths = set(re.findall(r'"(files/[\w./\-]+|drawable/[\w\-]+\.jpg)"', source))
    m = re.search(r'avatarNames\s*=\s*(?:listOf|arrayListOf|mutableListOf)\((.*?)\)\s*\n', source, re.S)
    paths |= {f'files/voiceMatchAvatars/{n}.webp' for n in re.findall(r'"(\w+)"', m.group(1))}
    for path in sorted(paths):
        dest = os.path.join(OUT, path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        name = os.path.basename(path).rsplit('.', 1)[0]
        kind = path.rsplit('.', 1)[-1]
        if kind == 'html':
            open(dest, 'w').write(README_HTML.format(name))
        elif kind in ('webp', 'gif', 'png'):
            image(name).save(dest, {'webp': 'WEBP', 'gif': 'GIF', 'png': 'PNG'}[kind], **({'lossless': True} if kind == 'webp' else {}))
        elif kind == 'jpg':
            image(name).convert('RGB').save(dest, 'JPEG')
    print(len(paths), 'files')


# The physics outline of each doll-machine body PlayScene builds from dollMachine.json (Box2DModel:
# rigidBodies of polygons, x and y as fractions of the image's width): a plain rectangle each.
DOLL_BODIES = {'bottom_base': 0.25, 'claw_left': 2.0, 'claw_right': 2.0}


def write_game_files():
    """The doll and capsule machines' images (KorGE reads them from files/<machine>/) and dollMachine.json."""
    for machine in ('dollMachine', 'capsuleMachine'):
        folder = os.path.join(ROOT, 'src/main/java/business/game', machine)
        text = '\n'.join(open(os.path.join(folder, f), encoding='utf-8').read() for f in os.listdir(folder) if f.endswith('.kt'))
        for name in sorted(set(re.findall(r'"(\w+\.(?:png|webp))"', text))):
            dest = os.path.join(OUT, 'files', machine, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            stem, kind = name.rsplit('.', 1)
            img = image(stem)
            if 'ball' in stem and 'box' not in stem:
                img = Image.new('RGBA', (80, 80), (0, 0, 0, 0))
                ImageDraw.Draw(img).ellipse((0, 0, 79, 79), fill=colour(stem))
            img.save(dest, 'WEBP' if kind == 'webp' else 'PNG', **({'lossless': True} if kind == 'webp' else {}))
    bodies = [{'name': n, 'polygons': [[{'x': 0, 'y': 0}, {'x': 1, 'y': 0}, {'x': 1, 'y': h}, {'x': 0, 'y': h}]]}
              for n, h in DOLL_BODIES.items()]
    import json
    json.dump({'rigidBodies': bodies}, open(os.path.join(OUT, 'files/dollMachine/dollMachine.json'), 'w'))


def write_theme_files(source):
    """The bundled default theme that ThemeImage falls back to: files/themes/default/<each ThemeFiles name>."""
    block = re.search(r'object ThemeFiles \{(.*?)\n\}', source, re.S).group(1)
    for name in sorted(set(re.findall(r'const val \w+ = "(\w+\.webp)"', block))):
        dest = os.path.join(OUT, 'files/themes/default', name)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        image(name[:-5]).save(dest, 'WEBP', lossless=True)


def write_asset_images(source):
    """The images imageResourceSingle reads from the app's assets by path (resources/image/…)."""
    for path in sorted(set(re.findall(r'"(resources/image/[\w\-]+\.png)"', source))):
        dest = os.path.join(ROOT, 'src/main/assets', path)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        image(os.path.basename(path)[:-4]).save(dest, 'PNG')


def main():
    text = code_text()
    write_strings(text)
    write_drawables(text, source_text())
    write_files(source_text())
    write_game_files()
    write_asset_images(source_text())
    write_theme_files(source_text())


if __name__ == '__main__':
    main()
